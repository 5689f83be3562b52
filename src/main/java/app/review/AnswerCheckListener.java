/*
 * Keeps the review's list of selected answer ids in step with a checkbox: checking adds this
 * answer's id and unchecking removes it.
 */
package app.review;

import android.widget.CompoundButton;

import java.util.List;

import app.session.ReviewAnswerModel;

import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment;

public final class AnswerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReviewAnswerModel answer;

    public final ReviewQrLinkFragment fragment;

    public AnswerCheckListener(ReviewQrLinkFragment fragment, ReviewAnswerModel answer) {
        this.fragment = fragment;
        this.answer = answer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Integer> answers = fragment.review.getAnswers();
        if (isChecked) {
            answers.add(answer.getId());
        } else {
            // Boxing to Integer selects remove(Object), which removes the first equal id rather
            // than the element at that index.
            answers.remove(Integer.valueOf(answer.getId()));
        }
    }
}
