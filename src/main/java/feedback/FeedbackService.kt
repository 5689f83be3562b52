package feedback

/**
 * The service the review screen keeps for sending its feedback. ReviewQrLinkFragment only holds
 * a reference of this type and calls nothing on it, so it declares no members.
 */
interface FeedbackService
