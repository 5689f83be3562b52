/*
 * Shows the stream's graphics settings as four single-choice lists: mode (automatic or manual),
 * quality, resolution and frame rate. onCreateView checks that every required child view exists
 * and binds the layout. onStreamQualityResponse runs on the main thread and fills all four lists
 * from one StreamQualityResponse, marks the current values, wires click handlers and then swaps
 * the preloader for the content. The quality, resolution and frame rate lists are enabled only
 * while the policy is MANUAL. The binding field is set in onCreateView, so a response must not be
 * handled before the view exists.
 */
package ru.telvolin.mivivia_tv.ui.settings

import mapper.EnumMapper
import tasks.SettingsSuspendLambda
import app.nav.LambdaDispatcher
import app.dialog.ItemClickHandler
import session.OptionAdapter
import session.SelectableItem
import ru.telvolin.mivivia_tv.ui.settings.HardwareGamepadControlledFragment as GamepadNavigationFragment
import app.streamsettings.GraphicSettingsCallback
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import coroutines.CoroutineLauncher
import org.greenrobot.eventbus.Subscribe
import java.util.Arrays
import java.util.stream.Collectors
import org.greenrobot.eventbus.ThreadMode
import quality.QualityPolicy
import quality.QualityValue
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityResponse
import ru.telvolin.mivivia.R
import views.ViewLookup as ViewFinder
import ru.telvolin.mivivia_tv.databinding.FragmentStreamSettingsGraphicBinding

class StreamSettingsGraphicFragment : GamepadNavigationFragment() {
    lateinit var binding: FragmentStreamSettingsGraphicBinding
    /**
     * Maps the two localized mode labels to policies, so the automatic label stands for MAX_SPEED;
     * it stays null until onViewCreated runs.
     */
    var modeOptions: Map<String, QualityPolicy>? = null
    /**
     * Labels of the latest response's resolutions, each written as width*height, for example
     * 1920*1080; the list is empty until a response arrives.
     */
    var resolutionNames: List<String> = emptyList()
    /**
     * Holds one label per QualityValue constant, in declaration order, each the string of that
     * constant after EnumMapper(0). A quality row counts as current when its label equals the
     * string of resp.currentQuality.
     */
    val qualityNames: ArrayList<String> = Arrays.stream(QualityValue.values())
        .map(EnumMapper(0))
        .collect(Collectors.toList())
        .mapTo(ArrayList()) { it.toString() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineLauncher.launch(lifecycleScope, null, null, SettingsSuspendLambda(this, null, 11), 3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val itemView = inflater.inflate(
            R.layout.fragment_stream_settings_graphic, container, false
        )
        // id reported when a required child view is missing
        var missingId = R.id.content
        // Each lookup first records the id it checks, so when a view is absent the exception names
        // that view. For example, a layout without fps_list fails with the resource name of
        // R.id.fps_list.
        val content = ViewFinder.findChildViewById(itemView, R.id.content) as LinearLayout?
        if (content != null) {
            missingId = R.id.fps_list
            val fpsList = ViewFinder.findChildViewById(itemView, R.id.fps_list) as ListView?
            if (fpsList != null) {
                missingId = R.id.imageView
                // imageView is only checked for presence; no reference to it is kept.
                if ((ViewFinder.findChildViewById(itemView, R.id.imageView) as ImageView?) != null) {
                    missingId = R.id.policies_list
                    val policiesList = ViewFinder.findChildViewById(itemView, R.id.policies_list) as ListView?
                    if (policiesList != null) {
                        missingId = R.id.preloader
                        val preloader = ViewFinder.findChildViewById(itemView, R.id.preloader) as ConstraintLayout?
                        if (preloader != null) {
                            missingId = R.id.quality_list
                            val qualityList = ViewFinder.findChildViewById(itemView, R.id.quality_list) as ListView?
                            if (qualityList != null) {
                                missingId = R.id.resolution_list
                                val resolutionList =
                                    ViewFinder.findChildViewById(itemView, R.id.resolution_list) as ListView?
                                if (resolutionList != null) {
                                    val root = itemView as LinearLayout
                                    // Binding happens only after all seven ids have been found.
                                    binding = FragmentStreamSettingsGraphicBinding.bind(root)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // full name for the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStreamQualityResponse(resp: StreamQualityResponse) {
        val policy = resp.policy
        Log.i("ssgf", resp.toString())
        val possibleResolutionText = resp.possibleResolutions
        // Every entry must be non-null, since !! throws on null; the same width*height text is
        // built again below for the list rows.
        val resolutionNames = possibleResolutionText.map { "${it!!.width}*${it.height}" }
        this.resolutionNames = resolutionNames

        val possibleQualityText = possibleResolutionText.map {
            // Equality with resp.resolution picks the checked row; if nothing matches, no row is
            // marked as selected.
            val selected = it == resp.resolution
            SelectableItem(selected, "${it!!.width}*${it.height}")
        }

        val qualityNames = this.qualityNames.map {
            SelectableItem(resp.currentQuality.toString() == it, it)
        }

        val possibleFpsText = resp.possibleFps.map {
            SelectableItem(it == resp.targetFps, it.toString())
        }

        // Any policy other than MANUAL marks the automatic row, so exactly two rows are shown
        // whatever the policy is.
        val modeNames = listOf(
            SelectableItem(policy != QualityPolicy.MANUAL, this.getString(R.string.automatic_setup)),
            SelectableItem(policy == QualityPolicy.MANUAL, this.getString(R.string.manual_setting))
        )

        // Choice mode 1 is ListView single choice, so at most one row per list stays checked.
        binding.policiesList.setChoiceMode(1)
        binding.policiesList.setAdapter(OptionAdapter(this.requireActivity(), modeNames))
        binding.policiesList.setOnItemClickListener(ItemClickHandler(modeNames, GraphicSettingsCallback(this, 0)))
        // Focus starts on the mode list so gamepad navigation begins at the policy choice.
        // A later response leaves it on the list the remote is in.
        if (!binding.root.hasFocus()) binding.policiesList.requestFocus()
        binding.qualityList.choiceMode = 1
        binding.qualityList.adapter = OptionAdapter(this.requireActivity(), qualityNames)
        binding.qualityList.setOnItemClickListener(ItemClickHandler(qualityNames, GraphicSettingsCallback(this, 2)))

        binding.resolutionList.setChoiceMode(1)
        binding.resolutionList.setAdapter(OptionAdapter(this.requireActivity(), possibleQualityText))
        binding.resolutionList.setOnItemClickListener(ItemClickHandler(possibleQualityText, GraphicSettingsCallback(this, 1)))
        binding.fpsList.setChoiceMode(1)
        binding.fpsList.setAdapter(OptionAdapter(this.requireActivity(), possibleFpsText))

        // The frame rate list is the only one whose clicks go to a LambdaDispatcher rather than a
        // GraphicSettingsCallback.
        val callback = LambdaDispatcher(this)
        binding.fpsList.setOnItemClickListener(ItemClickHandler(possibleFpsText, callback))

        // A new adapter clears a list's checked row and selection: the chosen row (the one with the check) gets both
        // back, so the choice stays marked and the remote stays on it.
        for ((list, items) in listOf(binding.policiesList to modeNames, binding.qualityList to qualityNames,
                binding.resolutionList to possibleQualityText, binding.fpsList to possibleFpsText)) {
            list.setItemChecked(items.indexOfFirst { it.isSelected }, true)
            list.setSelection(list.checkedItemPosition)
        }

        // Outside MANUAL the three value lists stay visible but disabled, which leaves the mode
        // list as the only one taking clicks.
        val isManual = policy == QualityPolicy.MANUAL
        binding.qualityList.setEnabled(isManual)
        binding.resolutionList.setEnabled(isManual)
        binding.fpsList.setEnabled(isManual)

        // The first response ends the loading state; later responses repeat the same two calls.
        binding.content.setVisibility(View.VISIBLE)
        binding.preloader.setVisibility(View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys are the same localized strings used for the mode rows in
        // onStreamQualityResponse, so a row label matches a key here.
        val manualSetting = this.getString(R.string.manual_setting)
        val autoSetup = this.getString(R.string.automatic_setup)
        val policies = mapOf(
            manualSetting to QualityPolicy.MANUAL,
            autoSetup to QualityPolicy.MAX_SPEED
        )
        this.modeOptions = policies
    }
}
