package trace

/** The stack-trace trimming of crash reports, as app.core.AvatarSizeHolder names it. */
typealias StackTraceTrimmer = stacktrace.StackTraceTrimmer
