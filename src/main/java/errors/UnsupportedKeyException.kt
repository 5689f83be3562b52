package errors

/** Thrown by the keyboard renderer for a cell or action it has no label for (the same no-branch failure). */
typealias UnsupportedKeyException = MissingBranchException
