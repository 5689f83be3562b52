package app.session

/** One answer a session review offers (its id, sent with the review, and title): ReviewAnswerModel. */
typealias OptionItem = ReviewAnswerModel

/** The answer a review checkbox stands for (DispatchFunction's kind 27): ReviewAnswerModel. */
typealias MultiInstanceClient = ReviewAnswerModel
