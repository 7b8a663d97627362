package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.calnerex.app.R

// The app's own widgets and values on the UI runtime.

class AppColors @JvmOverloads constructor(
    @JvmField val textPrimary: Long, @JvmField val textSecondary: Long, @JvmField val surface: Long, @JvmField val outline: Long,
    @JvmField val textMuted: Long = 0xFF8A8F98L shl 32, @JvmField val accent: Long = 0xFF2F80EDL shl 32,
    @JvmField val success: Long = 0xFF27AE60L shl 32, @JvmField val danger: Long = 0xFFEB5757L shl 32,
    @JvmField val highlight: Long = accent, @JvmField val color: Long = surface)

/** The theme's palette, read through composer.consume: the chosen theme's, or for "system" the one of the device's night mode. */
object AppLocals {
    private val light = AppColors(0xFF14161AL shl 32, 0xFF5F6670L shl 32, 0xFFFFFFFFL shl 32, 0xFFDDE1E6L shl 32)
    private val dark = AppColors(0xFFF1F3F5L shl 32, 0xFFB4BAC2L shl 32, 0xFF14161AL shl 32, 0xFF2E3238L shl 32, 0xFF9AA0A8L shl 32)
    @JvmField val colors: Action = object : Action {
        override fun invoke() = when (SettingsFlows.themeFlow.value) {
            1 -> dark
            2 -> light
            else -> if (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) dark else light
        }
    }
}

/** The brand accent gradient, as a plain value. */
class AccentBrush(@JvmField val colors: LongArray) {
    companion object {
        @JvmStatic fun create() = AccentBrush(longArrayOf(0xFF2F80EDL shl 32, 0xFF56CCF2L shl 32))
    }
}

class LanguageOption(@JvmField val code: String, @JvmField val nameRes: Int, @JvmField val subtitleRes: Int)

object Languages {
    @JvmField val ALL = listOf(
        LanguageOption("en", R.string.lang_en, R.string.lang_en_sub),
        LanguageOption("es", R.string.lang_es, R.string.lang_es_sub),
        LanguageOption("fr", R.string.lang_fr, R.string.lang_fr_sub),
        LanguageOption("de", R.string.lang_de, R.string.lang_de_sub))
}

/** Click actions of the language picker: 9 selects the row's language, 10 hands the selection to the callback. */
class SelectionActions(@JvmField val target: Any?, @JvmField val state: ObservableValue, @JvmField val id: Byte) : Action {
    override fun invoke(): Any? {
        if (id.toInt() == 9) state.value = (target as LanguageOption).code else (target as Callback)(state.value)
        return Unit
    }
}

object AppWidgets {
    /** A bar with a close button and the title. */
    @JvmStatic
    fun topBar(title: String, onClose: Action, modifier: UiModifier?, composer: UiComposer, flags: Int, mask: Int) {
        val bar = LinearLayout(composer.context)
        val close = View(composer.context)
        close.contentDescription = composer.context.getString(android.R.string.cancel)
        close.setOnClickListener { onClose() }
        bar.addView(close)
        bar.addView(TextView(composer.context).apply { text = title })
        composer.emit(bar, modifier)
    }

    /** The app's name at the top of the home screen. */
    @JvmStatic
    fun headerTitle(flags: Int, composer: UiComposer, mask: Int) = composer.emit(TextView(composer.context).apply { setText(R.string.app_name) }, null)

    /** A card; pressing it runs onClick. */
    @JvmStatic
    fun card(modifier: UiModifier, clickable: Boolean, elevation: Float, onClick: Callback?, content: ComposableLambda, composer: UiComposer, flags: Int, mask: Int) =
        composer.column(if (onClick != null) modifier.then(ClickModifier({ onClick(null) }, false)) else modifier) { content(null, composer, 0) }

    @JvmStatic
    fun logo(size: Float, modifier: UiModifier?, composer: UiComposer, flags: Int, mask: Int) = composer.emit(View(composer.context), modifier)

    @JvmStatic
    fun primaryButton(text: String, onClick: Action, modifier: UiModifier?, loading: Boolean, disabled: Boolean, composer: UiComposer, flags: Int, mask: Int) {
        val button = Button(composer.context)
        button.text = text
        button.isEnabled = !disabled
        button.setOnClickListener { onClick() }
        composer.emit(button, modifier)
    }

    @JvmStatic
    fun textButton(text: String, onClick: Action, modifier: UiModifier?, color: Any?, composer: UiComposer, flags: Int, mask: Int) =
        primaryButton(text, onClick, modifier, false, false, composer, flags, mask)

    /** A country flag loaded from its image address: a placeholder view that names the address. */
    @JvmStatic
    fun flagIcon(url: String?, size: Float, composer: UiComposer, flags: Int) =
        composer.emit(View(composer.context).apply { contentDescription = url }, null)

    /** An empty list's message: icon, title and body. */
    @JvmStatic
    fun emptyState(icon: VectorIcon, title: String, body: String, actionLabel: String?, onAction: Function0<Any?>?, modifier: UiModifier?,
                   composer: UiComposer, flags: Int, mask: Int) {
        val column = LinearLayout(composer.context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(View(composer.context))
        column.addView(TextView(composer.context).apply { text = title })
        if (body.isNotEmpty()) column.addView(TextView(composer.context).apply { text = body })
        composer.emit(column, modifier)
    }

    /** A menu row of an icon and its title; pressing it runs onClick. */
    @JvmStatic
    fun menuItem(icon: VectorIcon, title: String, subtitle: Any?, trailing: Any?, badge: Any?, modifier: Any?, highlighted: Boolean,
                 tint: Any?, textColor: Any?, onClick: Function0<Any?>, composer: UiComposer, flags: Int, mask: Int) {
        val row = LinearLayout(composer.context)
        row.addView(View(composer.context))
        row.addView(TextView(composer.context).apply { text = title })
        row.setOnClickListener { onClick() }
        composer.emit(row, null)
    }

    @JvmStatic
    fun divider(flags: Int, composer: UiComposer) = composer.emit(View(composer.context), null)

    /** Elapsed time as H:MM:SS. */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val seconds = ms / 1000
        return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** A byte count in B, KB, MB or GB. */
    @JvmStatic
    fun formatBytes(bytes: Long): String {
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < 3) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "$bytes B" else String.format(java.util.Locale.US, "%.1f %s", value, arrayOf("B", "KB", "MB", "GB")[unit])
    }

    /** A selectable row: pressing it runs onClick. */
    @JvmStatic
    fun selectable(modifier: UiModifier, selected: Boolean, role: RoleValue, onClick: Action) = modifier.then(ClickModifier(onClick, selected))
}
