/*
 * Fills PrivacyPolicyFragment once privacy agreement contents arrive, showing the client and NCR
 * sections that have text and hiding the rest.
 */
package app.ui.account

import android.text.Html
import android.text.Spanned
import android.view.View
import com.norsarel.engage.api.nolo.model.privacy.NoloPrivacyAgreementContents

class PrivacyContentsHandler(
    private val fragment: PrivacyPolicyFragment
) : Function1<NoloPrivacyAgreementContents?, Unit> {
    override fun invoke(contents: NoloPrivacyAgreementContents?) {
        fragment.progressBar.visibility = View.GONE
        // Html.fromHtml is passed an empty string when contents or a field is missing, so the
        // section is treated as empty.
        val clientText: Spanned = Html.fromHtml(contents?.clientContent ?: "")
        val ncrText: Spanned = Html.fromHtml(contents?.ncrContent ?: "")

        // A section counts as present only when it is longer than two characters, and its last two
        // characters are trimmed before display. For example, a two-character result is hidden.
        val hasClientText = clientText.length > 2
        if (hasClientText) {
            fragment.clientTextView.text = clientText.subSequence(0, clientText.length - 2)
        } else {
            fragment.clientTextView.visibility = View.GONE
        }

        var hasAnyText = hasClientText

        if (ncrText.length > 2) {
            hasAnyText = true
            fragment.ncrTextView.text = ncrText.subSequence(0, ncrText.length - 2)
        } else {
            fragment.ncrTextView.visibility = View.GONE
        }


        // The section spinner appears only when both sections are shown.
        if (hasClientText && ncrText.length > 2) {
            fragment.spinner.visibility = View.VISIBLE
        }

        if (hasAnyText) {
            fragment.contentsScrollView.visibility = View.VISIBLE
        }

        if (fragment.customerButler.isUserAuthenticated && hasAnyText) {
            fragment.sectionHeaderTextView.visibility = View.VISIBLE
        }

        // Unauthenticated users with no text see the no-content message; authenticated users in
        // that case see neither this message nor the section header.
        if (!fragment.customerButler.isUserAuthenticated && !hasAnyText) {
            fragment.noContentTextView.visibility = View.VISIBLE
        }
    }
}
