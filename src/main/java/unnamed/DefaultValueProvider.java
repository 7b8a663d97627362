/*
 * Supplies a default value on each call, chosen by kind: small state objects, shared singletons,
 * null for some kinds, and country data built from the JDK's ISO country list, with Unit for any
 * kind above 13 or below 0. Nothing is cached, so the country collections are rebuilt on every
 * invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class DefaultValueProvider implements Function0 {
    public final byte kind;

    public DefaultValueProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kinds 2, 4, 9 and 10 return null, so callers must accept a null result.
        switch (this.kind) {
            case 0:
                return new EmptyState();
            case 1:
                return new MapState(new LinkedHashMap());
            case 2:
                return null;
            case 3:
                return new CounterState(0);
            case 4:
                return null;
            case 5:
                String[] countries = Locale.getISOCountries();
                // Kind 5 yields a set of the two-letter codes from Locale.getISOCountries.
                return ArraysKt.toSet(countries);
            case 6:
                LinkedHashMap regions = new LinkedHashMap(8);
                String[] isoCountries = Locale.getISOCountries();
                // Maps each lower-cased English country name to its ISO code
                for (String code : isoCountries) {
                    String displayCountry = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
                    Locale root = Locale.ROOT;
                    // Names are taken in English and lower-cased with Locale.ROOT, so the keys
                    // don't depend on the device's default locale rules, such as Turkish dotted
                    // and dotless i.
                    String lowerName = displayCountry.toLowerCase(root);
                    regions.put(lowerName, code);
                }

                // The fixed aliases are added after the loop, so any that equal a generated name
                // replace its entry, and a key put twice keeps only its last value.
                regions.put("", "");
                regions.put("united states of america", "");
                regions.put("america", "");
                regions.put("", "");
                regions.put("england", "");
                regions.put("great britain", "");
                regions.put("", "");
                regions.put("korea", "");
                regions.put("south korea", "");
                regions.put("russia", "");
                regions.put("czech republic", "");
                return MapsKt.toMap(regions);
            case 7:
                return new BlankState();
            case 8:
                return new FloatHolder(0.0F);
            case 9:
                return null;
            case 10:
                return null;
            case 11:
                return NoOpAction.INSTANCE;
            case 12:
                return EmptyAction.INSTANCE;
            case 13:
                return new OptionSet((String) null, 32767);
            default:
                return Unit.INSTANCE;
        }
    }
}
