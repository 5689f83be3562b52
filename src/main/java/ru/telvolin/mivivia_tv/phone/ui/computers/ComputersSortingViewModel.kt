/*
 * A ViewModel that receives a SortingParamsRepository through its constructor and declares no
 * other members.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import androidx.lifecycle.ViewModel
import ru.telvolin.mivivia_tv.phone.data.repositories.SortingParamsRepository

class ComputersSortingViewModel(
    private val sortingParamsRepository: SortingParamsRepository,
) : ViewModel()
