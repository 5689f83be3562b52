package network

import java.net.URL

/** A GET request for a JSON document at [url] (k0 variant 11 sends it and parses the answer). */
class JsonRequest(@JvmField val url: URL)
