/*
 * Keeps a class name read from inflation attributes and adds it to equality and hashing on top of
 * the base type.
 */
package app.fragment2

import android.content.Context
import android.util.AttributeSet
import x1.g_2
import x1.q0_2
import x1.z_2

/**
 * Holds a class name read from its inflation attributes.
 */
class ClassNameAttributeView(navigatorProvider: q0_2 ) :

	z_2(navigatorProvider ), g_2 {

	/**
	 * The class name, or null when not set.
	 */
	var className: String? = null

	override fun equals(other: Any?): Boolean {

		if (this === other) {
			return true
		}

		return (

			other is ClassNameAttributeView &&

				super.equals(other) &&

				className == other.className)
	}

	override fun hashCode(): Int {

		var result = super.hashCode()
		// A null className hashes to 0, so an unset name still combines.
		result = 31 * result + className.hashCode()

		return result
	}

	override fun i(context: Context, attrs: AttributeSet) {

		super.i(context, attrs)

		val styledAttr=context.resources.obtainAttributes(attrs,ClassNameStyleable.attrs )

		// Index 0 is the first entry of ClassNameStyleable.attrs, and an absent attribute keeps
		// the current className.
		className = styledAttr.getString(

			0 ) ?: className

		styledAttr.recycle()
	}
}
