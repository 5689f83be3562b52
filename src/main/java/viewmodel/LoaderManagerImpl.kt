/*
 * Binds a loader manager to a lifecycle owner. Construction fetches the LoaderViewModel from the
 * given store through a provider using the view model's factory, under a key derived from its
 * qualified name. toString shows the identity hashes of the manager and the owner together with
 * the owner's short class name.
 */
package viewmodel

import androidx.leanback.widget.f2_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.e1_2

class LoaderManagerImpl(
    val owner: LifecycleOwner,
    store: e1_2,
) : LoaderManager() {
    init {
        // Looks up the loader view model in the store under its default key
        val provider = f2_2(store, LoaderViewModel.factory, u1.a_2.b)
        val modelClass = LoaderViewModel::class
        // Local and anonymous classes have no qualified name, so they cannot form the key.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // Here the key is the prefix followed by viewmodel.LoaderViewModel.
        provider.k("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, modelClass) as LoaderViewModel
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        var simpleName: String = owner::class.java.simpleName
        // Anonymous owner classes have an empty simple name, so the full name is trimmed after its
        // last dot, for example com.example.Main$1 becomes Main$1.
        if (simpleName.isEmpty()) {
            simpleName = owner::class.java.name
            simpleName.lastIndexOf('.').let {
                if (it > 0) {
                    simpleName = simpleName.substring(it + 1)
                }
            }
        }
        sb.append(simpleName)
        sb.append('{')
        sb.append(Integer.toHexString(System.identityHashCode(owner)))
        // The result looks like LoaderManager{1a2b3c in MainActivity{4d5e6f}}.
        sb.append("}}")
        return sb.toString()
    }
}
