/*
 * Base screen that lists action items in a vertical RecyclerView and hands the tapped one to the
 * subclass's onResult. The view binding is inflated in onCreateView. The subclass must call
 * setupScreen after that, because it reads the binding to attach the adapter. Each adapter
 * selection goes straight through onItemSelected to onResult.
 */
package ru.telvolin.design.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.telvolin.design.adapters.ModalActionAdapter
import ru.telvolin.design.modalselect.databinding.FragmentModalActionBinding
import ru.telvolin.design.model.ModalActionItem

abstract class ModalActionFragment : Fragment(), ModalActionCallbacks, ModalActionAdapter.OnItemSelectionListener {

    lateinit var binding: FragmentModalActionBinding
    private lateinit var modalActionAdapter: ModalActionAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentModalActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each call builds a new adapter over the given list and replaces the previous one.
     */
    fun setupScreen(items: List<ModalActionItem>) {
        modalActionAdapter = ModalActionAdapter(items, this)

        with(binding.itemsRecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = modalActionAdapter
        }
    }

    override fun onItemSelected(item: ModalActionItem) {
        onResult(item)
    }
}
