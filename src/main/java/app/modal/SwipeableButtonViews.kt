/*
 * Read-only aliases over MappingStore fields, typed Any, so callers cast each one to the view type
 * they need.
 */
package app.modal

import app.mapping.MappingStore

// The swipeable button's views in its MappingStore, under the names its touch and state handlers
// use: the thumb, the track that holds it and the label.
internal val MappingStore.swipeableButton: Any get() = cache
internal val MappingStore.container: Any get() = primary
internal val MappingStore.label: Any get() = quaternary
