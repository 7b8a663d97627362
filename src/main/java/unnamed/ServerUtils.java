/*
 * Derives display and connection details for a Server from its name, country and config text: a
 * stable key, a city, a region, an OpenVPN protocol label and a remote host and port.
 * getOneConnectId is the shared gate, because a config starting with "ONECONNECT:" is handled
 * differently. getServerKey uses it to build the key, and getProtocolLabel and parseRemoteEndpoint
 * use it to skip the config text. getDisplayLocation chains getCityFromName, then
 * getRegionForCountry over the static country table, then the raw country. The country table is
 * filled once in the static initializer and only read afterwards.
 */
package unnamed;

import com.calnerex.app.model.Server;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ServerUtils {
	/**
	 * Kotlin Lazy built from DefaultValueProvider mode 5, so its value is computed on first access
	 * and reused after that.
	 */
	public static final Lazy cleanNameLookup;
	/**
	 * Same lazy scheme as cleanNameLookup, using DefaultValueProvider mode 6.
	 */
	public static final Lazy cleanCountryLookup;
	/**
	 * Read-only map from country spellings to region names, kept in insertion order. Matching
	 * against it is case-insensitive and happens in getRegionForCountry.
	 */
	public static final Map countryToRegion;

	static {
		DefaultValueProvider nameInitializer = new DefaultValueProvider((byte) 5);
		cleanNameLookup = LazyKt.lazy(nameInitializer);
		DefaultValueProvider countryInitializer = new DefaultValueProvider((byte) 6);
		cleanCountryLookup = LazyKt.lazy(countryInitializer);
		// Different spellings of one country are separate keys, such as "USA" and "US". A key
		// repeated in a later group would overwrite the earlier region.
		LinkedHashMap regionMap = new LinkedHashMap(8);
		String[] asiaPacific = {"India", "Singapore", "Japan", "South Korea", "Korea", "Hong Kong", "Taiwan", "Australia", "New Zealand", "Indonesia", "Malaysia", "Thailand", "Vietnam", "Philippines", "Bangladesh", "Pakistan", "Sri Lanka", "China", "Nepal", "Cambodia"};
		for (Object country : ArraysKt.asList(asiaPacific)) {
			regionMap.put((String) country, "Asia Pacific");
		}
		String[] northAmerica = {"United States", "United States of America", "USA", "US", "America", "Canada", "Mexico"};
		for (Object country : ArraysKt.asList(northAmerica)) {
			regionMap.put((String) country, "North America");
		}
		String[] southAmerica = {"Brazil", "Argentina", "Chile", "Colombia", "Peru", "Costa Rica"};
		for (Object country : ArraysKt.asList(southAmerica)) {
			regionMap.put((String) country, "South America");
		}
		String[] europe = {"United Kingdom", "UK", "Great Britain", "England", "Germany", "France", "Netherlands", "Spain", "Italy", "Sweden", "Norway", "Finland", "Denmark", "Poland", "Switzerland", "Austria", "Belgium", "Ireland", "Portugal", "Czech Republic", "Czechia", "Romania", "Ukraine", "Russia", "Luxembourg", "Iceland", "Greece", "Estonia", "Latvia", "Lithuania", "Hungary", "Bulgaria", "Serbia", "Croatia"};
		for (Object country : ArraysKt.asList(europe)) {
			regionMap.put((String) country, "Europe");
		}
		String[] middleEast = {"United Arab Emirates", "UAE", "Turkey", "Israel", "Saudi Arabia", "Qatar"};
		for (Object country : ArraysKt.asList(middleEast)) {
			regionMap.put((String) country, "Middle East");
		}
		String[] africa = {"South Africa", "Nigeria", "Egypt", "Kenya", "Morocco"};
		for (Object country : ArraysKt.asList(africa)) {
			regionMap.put((String) country, "Africa");
		}
		countryToRegion = MapsKt.toMap(regionMap);
	}

	/**
	 * Splits the name on "-", trims each part and drops empty parts. For example, "US - Dallas -
	 * 2" gives ["US","Dallas","2"], which returns "Dallas", and "A--B" gives ["A","B"], which
	 * returns "B".
	 */
	public static String getCityFromName(Server server) {
		server.getClass();
		String name = server.getName();
		String[] delimiters = {"-"};
		Iterable segments = StringsKt.split(name, delimiters, false, 0);
		ArrayList trimmedSegments = new ArrayList(CollectionsKt.collectionSizeOrDefault(segments, 10));
		for (Object segment : segments) {
			String text = (String) segment;
			trimmedSegments.add(StringsKt.trim((CharSequence) text).toString());
		}
		ArrayList nonEmptySegments = new ArrayList();
		int size = trimmedSegments.size();
		for (int i = 0; i < size; i++) {
			String part = (String) trimmedSegments.get(i);
			Object element = part;
			if (part.length() > 0) {
				nonEmptySegments.add(element);
			}
		}
		// The second "-"-separated part of the name, unless it just repeats the country
		String city = (String) CollectionsKt.getOrNull(nonEmptySegments, 1);
		// The comparison ignores case, so a name like "Germany - germany" yields null. A name with
		// a single part also yields null.
		if (city == null || city.equalsIgnoreCase(server.getCountry())) {
			return null;
		}
		return city;
	}

	/**
	 * A non-negative id is used on its own. Otherwise the key is "oc_", then "p" or "f" for
	 * premium or free, then the OneConnect id or else the name. For example, id -1, premium, and
	 * config "ONECONNECT:abc" give "oc_p_abc".
	 */
	public static String getServerKey(Server server) {
		server.getClass();
		if (server.getId() >= 0) {
			return String.valueOf(server.getId());
		}
		String tier = "f";
		if (server.isPremium()) {
			tier = "p";
		}
		String oneConnectId = getOneConnectId(server);
		if (oneConnectId != null) {
			return "oc_" + tier + "_" + oneConnectId;
		}
		return "oc_" + tier + "_" + server.getName();
	}

	/**
	 * The prefix check is case-sensitive. A blank remainder such as "ONECONNECT:  " returns null,
	 * so callers treat that server like a plain config.
	 */
	public static String getOneConnectId(Server server) {
		String config;
		if (server == null || (config = server.getConfig()) == null) {
			return null;
		}
		if (!StringsKt.startsWith(config, "ONECONNECT:", false)) {
			config = null;
		}
		if (config == null) {
			return null;
		}
		String oneConnectId = StringsKt.removePrefix(config, "ONECONNECT:");
		if (StringsKt.isBlank(oneConnectId)) {
			return null;
		}
		return oneConnectId;
	}

	/**
	 * For a OneConnect server the scanned text is empty, so nothing matches and the plain
	 * "OpenVPN" label is returned.
	 */
	public static String getProtocolLabel(Server server) {
		String defaultLabel = "OpenVPN";
		if (server == null) {
			return defaultLabel;
		}
		String configText = "";
		if (getOneConnectId(server) == null) {
			String config = server.getConfig();
			if (config == null) {
				config = configText;
			}
			configText = config;
		}
		Iterator it = StringsKt.lineSequence(configText).iterator();
		String protoLine = null;
		while (true) {
			if (it.hasNext()) {
				String line = (String) it.next();
				line.getClass();
				String trimmed = StringsKt.trim((CharSequence) line).toString();
				// Only the first trimmed line starting with "proto " is used, and the match is
				// case-sensitive.
				if (StringsKt.startsWith(trimmed, "proto ", false)) {
					protoLine = trimmed;
					break;
				}
			} else {
				break;
			}
		}
		String protocol = null;
		if (protoLine != null) {
			// For example, "proto TCP-client" becomes "tcp-client", which gives the TCP label.
			String protoValue = StringsKt.substringAfter(protoLine, "proto ", protoLine);
			protocol = StringsKt.trim((CharSequence) protoValue).toString();
			protocol = protocol.toLowerCase(Locale.ROOT);
			protocol.getClass();
		} else {
			// No "proto" directive: take the protocol from a "remote host port proto" line
			Pattern compile = Pattern.compile("remote\\s+\\S+\\s+\\d+\\s+(udp|tcp)");
			compile.getClass();
			Matcher matcher = compile.matcher(configText);
			matcher.getClass();
			// Searches the whole config from index 0. Group 1 holds the lowercase "udp" or "tcp"
			// captured by the pattern.
			MatchResult match = new Regex(compile).find(configText, 0);
			if (match != null) {
				List stringList = match.getGroupValues();
				protocol = (String) stringList.get(1);
			}
		}
		if (protocol == null) {
			return defaultLabel;
		}
		// Any protocol that does not start with "tcp", such as "udp6" or an unknown word, gets the
		// UDP label.
		if (StringsKt.startsWith(protocol, "tcp", false)) {
			return "OpenVPN TCP";
		}
		return "OpenVPN UDP";
	}

	/**
	 * Walks the table in insertion order and returns the region of the first key equal to the
	 * country, ignoring case. It returns null when no key matches.
	 */
	public static String getRegionForCountry(Server server) {
		Object found;
		server.getClass();
		Iterator it = countryToRegion.entrySet().iterator();
		while (true) {
			if (it.hasNext()) {
				found = it.next();
				Map.Entry entry = (Map.Entry) found;
				String country = (String) entry.getKey();
				if (StringsKt.equals(country, server.getCountry(), true)) {
					break;
				}
			} else {
				found = null;
				break;
			}
		}
		Map.Entry regionEntry = (Map.Entry) found;
		if (regionEntry != null) {
			return (String) regionEntry.getValue();
		}
		return null;
	}

	/**
	 * Returns null for OneConnect servers and for configs with no trimmed line starting with
	 * "remote ". Otherwise token 1 is the host and token 2 is the port. For example, "remote host1
	 * abc" gives host "host1" with port 1194, because "abc" is not a number.
	 */
	public static RemoteEndpoint parseRemoteEndpoint(Server server) {
		Object found;
		server.getClass();
		if (getOneConnectId(server) != null) {
			return null;
		}
		String config = server.getConfig();
		if (config == null) {
			config = "";
		}
		Iterator it = StringsKt.lineSequence(config).iterator();
		while (true) {
			if (it.hasNext()) {
				String line = (String) it.next();
				line.getClass();
				String trimmed = StringsKt.trim((CharSequence) line).toString();
				if (StringsKt.startsWith(trimmed, "remote ", false)) {
					found = trimmed;
					break;
				}
			} else {
				found = null;
				break;
			}
		}
		String remoteLine = (String) found;
		if (remoteLine == null) {
			return null;
		}
		// Splits on runs of whitespace. The line is already trimmed, so token 0 is always "remote"
		// and there is no leading empty token.
		Pattern compile = Pattern.compile("\\s+");
		compile.getClass();
		Matcher matcher = compile.matcher(remoteLine);
		List list;
		if (!matcher.find()) {
			list = CollectionsKt.listOf(remoteLine.toString());
		} else {
			ArrayList parts = new ArrayList(10);
			int start = 0;
			do {
				parts.add(remoteLine.subSequence(start, matcher.start()).toString());
				start = matcher.end();
			} while (matcher.find());
			parts.add(remoteLine.subSequence(start, remoteLine.length()).toString());
			list = parts;
		}
		String host = (String) CollectionsKt.getOrNull(list, 1);
		// A bare "remote" line has no host token.
		if (host == null) {
			return null;
		}
		String portText = (String) CollectionsKt.getOrNull(list, 2);
		Integer port;
		if (portText == null) {
			// 1194 is the fallback port when the port token is missing or not a number.
			port = 1194;
		} else {
			Integer parsedPort = StringsKt.toIntOrNull(portText);
			port = parsedPort != null ? parsedPort : 1194;
		}
		return new RemoteEndpoint(host, port);
	}

	public static String getDisplayLocation(Server server) {
		server.getClass();
		String cityFromName = getCityFromName(server);
		if (cityFromName != null) {
			String shortCity = null;
			// A city longer than 24 characters is skipped, and the region lookup is used instead.
			if (cityFromName.length() <= 24) {
				shortCity = cityFromName;
			}
			if (shortCity != null) {
				return shortCity;
			}
		}
		String regionForCountry = getRegionForCountry(server);
		if (regionForCountry == null) {
			// The last fallback is the country itself, so a display location is always produced.
			return server.getCountry();
		}
		return regionForCountry;
	}
}
