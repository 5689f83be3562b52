package errors

/** Thrown by a dispatch on an enum ordinal that names no branch; [branch] tells which dispatch it was. */
class MissingBranchException(val branch: Int) : IllegalStateException("No branch for this value (dispatch $branch)")
