package app.fragment

/** A session's metadata, under the name the decompiled key writer uses: [metadata.MetadataStore]. */
typealias MenuViews = metadata.MetadataStore
