/*
 * Classifies a selected span of text with the platform TextClassifier and holds the latest result
 * in Compose state, together with icons for its actions.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TextSuggestionProvider(
  val scope: CoroutineScope,
  private val context: Context,
  private val localeSource: LocaleSource,
  private val userLocales: UserLocales?
) : SuggestionSource {
  private val resultState = mutableStateOf<ClassifiedText?>(null)
  private var classifier: TextClassifier? = null
  private val lock = Any()
  private val mutex = Mutex()

  suspend fun suggestText(
    text: CharSequence,
    selection: TextRange,
    classifier: TextClassifier
  ) {
    // Skip when this text and selection are already classified
    mutex.withLock {
      val current = resultState.value
      if (current != null && selection == current.selection && text == current.text) {
        return
      }
    }

    val result = toSuggestions(
      text,
      selection,
      classifier.classifyText(
        TextClassification.Request.Builder(text, selection.start, selection.end)
          .setDefaultLocales(buildLocales())
          .build()
      )
    )
    mutex.withLock { resultState.value = result }
  }

  fun toSuggestions(
    text: CharSequence,
    selection: TextRange,
    classification: TextClassification
  ) = ClassifiedText(
    text,
    selection,
    classification,
    classification.actions.mapIndexed { index, action ->
      (if (index == 0 || action.shouldShowIcon()) action else null)
        ?.icon?.loadDrawable(context)
    }
  )

  fun buildLocales(): LocaleList =
    if (userLocales != null) {
      userLocales.localeList.map { it.platformLocale }.toTypedArray().let(::LocaleList)
    } else SystemLocales.current().localeList[0].platformLocale.let { LocaleList(it) }
}
