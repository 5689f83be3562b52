package app.ui.accessibility

import androidx.recyclerview.widget.RecyclerView

/** The base of the app's list adapters whose rows are [BaseViewHolder]s (app.session.ItemAdapter). */
abstract class StateFlowAdapter : RecyclerView.Adapter<BaseViewHolder>()
