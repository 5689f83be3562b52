package app.session

/**
 * Marks an activity that launches screens for a result and handles it itself (PhoneActivity
 * refetches the session state when the stream screen returns).
 */
interface ActivityWithResult
