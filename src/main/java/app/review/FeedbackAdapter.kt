package app.review

/** The review screen's answer list adapter: the pairs of answer checkboxes of CheckboxListAdapter. */
typealias FeedbackAdapter = app.session.CheckboxListAdapter
