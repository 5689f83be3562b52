package inject

/** A provider whose value may come later (Firebase's Provider, which it extends). */
interface DeferredProvider : com.google.firebase.inject.Provider<Any?>
