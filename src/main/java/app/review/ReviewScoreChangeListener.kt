/*
 * Turns a rating choice into a score, tints the options up to it, loads disliked or liked items
 * into the answer list, sets the title and saves the score on the fragment's review.
 */
package app.review

import android.view.View
import android.widget.RadioGroup
import androidx.core.view.children
import app.mivivia.coroutines.DispatchFunction
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment

class ReviewScoreChangeListener(

	private val fragment: ReviewQrLinkFragment,

	private val likedItems: ArrayList<Any>,

	private val dislikedItems: ArrayList<Any>

) : RadioGroup.OnCheckedChangeListener {

	override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {

		val binding = fragment.binding

		val review = fragment.review

		// Score 1..5 from the checked option, 0 when none matches
		val score = when {

			// A null button, or a checkedId that matches none (such as -1 after the group is
			// cleared), gives 0.
			binding.optionOneButton?.id == checkedId -> 1
			binding.optionTwoButton?.id == checkedId -> 2
			binding.optionThreeButton?.id == checkedId -> 3
			binding.optionFourButton?.id == checkedId -> 4
			binding.optionFiveButton?.id == checkedId -> 5

			else -> 0
		}

		// Highlight every option up to the chosen score
		group.children.forEachIndexed { i, child ->

			val tint = fragment.requireContext().getColor(

				if (score >= i + 1) R.color.dark_banana

				else R.color.greyscale_400
			)

			// With score 3, children at indices 0, 1 and 2 get dark_banana and the rest get
			// greyscale_400.
			child.background.setTint(tint)
		}

		binding.optionsList?.adapter.run {

			// The first choice creates and attaches the adapter and shows the first panel; later
			// choices swap its items.
			if (this == null) {

				fragment.reviewAnswerAdapter =

					FeedbackAdapter(fragment.requireActivity(), (if (score <= 3) dislikedItems else likedItems), DispatchFunction(27, fragment)
					)

				binding.optionsList?.adapter = fragment.reviewAnswerAdapter

				binding.firstPanel?.visibility = View.VISIBLE
			}

			else {

				fragment.reviewAnswerAdapter.items = if (score <= 3) dislikedItems else likedItems

				fragment.reviewAnswerAdapter.notifyDataSetChanged()

				binding.optionsList?.smoothScrollToPosition(0)

				// Earlier answers are cleared only when the list is swapped, not on the first
				// attach.
				review.answers.clear()
			}
		}

		binding.titleView?.text = fragment.getString(

			if (score > 3) R.string.what_exactly_did_you_like

			else R.string.what_exactly_did_you_not_like
		)

		review.score = score

		binding.saveButton?.isEnabled = true
	}
}
