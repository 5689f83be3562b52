package priority

/** The priority of a report upload (the data transport library's Priority). */
typealias UploadPriority = com.google.android.datatransport.Priority
