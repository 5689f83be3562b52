/*
 * Lets the user remap a gamepad's buttons on a TV settings screen. When the view is created, it
 * reads the last connected gamepad's ids from the gamepad service and loads any saved mapping for
 * that device. It then fills a list of twelve button rows, with Sony or non-Sony labels depending
 * on that mapping. Clicking a row arms capture, and the next key press from the same gamepad is
 * looked up through Mapping and its name written into the row. isWaiting decides whether row key
 * and motion events are consumed, and reset deletes the stored mapping and rebuilds the list.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.InputDevice
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment
import ru.telvolin.mivivia_tv.databinding.FragmentGamepadSettingBinding
import app.device.Device
import device.Mapping
import app.gamepad4.GamepadManager
import kotlinx.coroutines.launch
import prefs.pref
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.getGamepadConnectionService
import app.session.GamepadMappingModel
import ru.telvolin.gamepadvizard.DeviceEventMapper
import app.gamepad3.GamepadMappingAdapter
import screens.ItemFocusRunnable

internal class GamepadSettingFragment : BaseFragment() {

    private lateinit var binding: FragmentGamepadSettingBinding
    private lateinit var gamepadService: GamepadManager

    /**
     * The row last clicked for remapping, or null before any click.
     */
    private var selectedMapping: GamepadMappingModel? = null
    private var mappingItems: List<GamepadMappingModel>? = null

    /**
     * Set once the mapping has loaded and again on each row click, and cleared after a key from
     * the matching gamepad is captured; while true, onKeyListener and onGenericMotionListener
     * consume the events they receive.
     */
    private var isWaiting: Boolean = false

    /**
     * Created inside the view-lifecycle coroutine, so it is null until that coroutine runs;
     * onClick and onKeyListener use !! on it and so rely on that order.
     */
    private var mappingListener: Mapping? = null
    private val adapter = GamepadMappingAdapter(::onClick, ::onKeyListener, ::onGenericMotionListener, ::onFocusChangeListener)
    /**
     * The last connected gamepad's ids, set when the screen loads its mapping; -1 until then, so
     * matchesDevice fails for any device before that.
     */
    private var productId: Int = -1
    private var vendorId: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gamepad_setting, container, false)
        binding = FragmentGamepadSettingBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched before the coroutine below, because getDeviceInfo and the reset path read this
        // service through the fragment.
        gamepadService = requireContext().getGamepadConnectionService()

        //Установка нужных фокусов
        binding.root.requestFocus()

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        binding.backButton.setOnClickListener(::onBackPressed)
        binding.resetButton.setOnClickListener(::onResetPressed)

        val owner = viewLifecycleOwner
        // The coroutine must be scoped to the view's lifecycle; this guard throws if the owner
        // turns out to be a Fragment.
        if (owner is Fragment) {
            throw Exception("Используйте вызов данной функции через viewLifecycleOwner")
        }
        owner.lifecycleScope.launch {

            mappingListener = Mapping(requireContext())
            // Keeps the header showing the current mapping's name whenever Mapping reports a
            // change.
            mappingListener?.setOnGamepadStateChangedListener { mapping ->
                binding.gamepadNameTextView.text = mapping.name
            }

            // The ids kept here are what matchesDevice later compares each key event's device
            // against.
            val device = getDeviceInfo(this@GamepadSettingFragment)
            productId = device.deviceId
            vendorId = device.vendorId
            val mapping = DeviceEventMapper.loadMapping(gamepadService.context, device)

            //Мы в режиме маппинга в данный момент
            isWaiting = true

            // With no saved mapping for this device, isSony falls back to false and the non-Sony
            // labels are shown.
            initGamepad(mapping?.isSony ?: false)
        }
    }

    private fun initGamepad(isSony: Boolean) {
        // Builds a fresh list on each call, so a reset replaces every row's label and text with
        // the defaults.
        mappingItems = getMappingModels(this, isSony)

        adapter.setData(mappingItems!!)
    }

    private fun onBackPressed(view: View){
        // The settings screen under this one is the navigation's (tv_graph, in TvActivity's
        // container): back to it goes through the NavController, as the TV's other screens go
        // back; a fragment transaction of this screen's own there is refused by its navigator.
        findNavController().navigateUp()
    }

    private fun onResetPressed(view: View){
        // The stored mapping is removed by the last gamepad's model id. The reload that follows
        // then finds nothing for the device unless another source supplies a mapping.
        DeviceEventMapper.removeMapping(gamepadService.getLastGamepadModel())
        viewLifecycleOwner.lifecycleScope.launch {
            val mapping = DeviceEventMapper.loadMapping(gamepadService.context, getDeviceInfo(this@GamepadSettingFragment))
            initGamepad(mapping?.isSony ?: false)
        }
    }

    /**
     * Arms capture for one row: clears that key's current assignment in Mapping and draws the
     * gamepad image for the row's key, so the user sees which button to press.
     */
    private fun onClick(item: GamepadMappingModel, view: View) {
        adapter.currentItem = item

        this.selectedMapping = item
        binding.info.text = "Нажмите на ${item.name}"
        mappingListener?.removeMap(item)
        mappingListener?.changeImage(binding.gamepad, item.gameKeyCode, null)

        binding.gamepadNameTextView.text = mappingListener!!.name
        isWaiting = true
    }

    /**
     * The log lines print the service's last-gamepad values next to the stored ones. Only the
     * stored vendorId and productId decide the result.
     */
    private fun matchesDevice(device: InputDevice): Boolean {
        Log.i(TAG, "actualVendor=${vendorId}, lastVendor=${gamepadService.getLastGamepadVendor()}")
        Log.i(TAG, "actualModel=${productId}, lastModel=${gamepadService.getLastGamepadModel()}")

        return vendorId == device.vendorId && productId == device.productId
    }

    private fun onFocusChangeListener(v: View, hasFocus: Boolean){
        if(hasFocus){
            // Rows carry their GamepadMappingModel in the view tag, and this cast relies on the
            // adapter setting it.
            binding.info.text = "Нажмите на ${(v.tag as GamepadMappingModel).name}"
        }else{
            binding.info.text = "Выберите кнопку геймпада для переназначения"
        }

    }

    /**
     * Example: with isWaiting true, a key-down from the gamepad stored at load stops capture and
     * writes that key's name into the focused row. A key-down from any other device is swallowed,
     * and capture stays armed.
     */
    private fun onKeyListener(v: View, keyCode: Int, event: KeyEvent) : Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && isWaiting) {
            val item = v.tag as GamepadMappingModel

            if (matchesDevice(event.device)) {
                isWaiting = false

                val selectedMappingCode = mappingListener!!.findClientOSCode(event.keyCode, event.device)

                // A null code means Mapping has no client code for this key, so the row shows the
                // "not set" text instead of a name.
                if (selectedMappingCode == null) {
                    adapter.setItemText(item, R.string.mapping_not_set_text)
                }
                else {
                    val name = mappingListener!!.findClientNameFromOSCode(event.keyCode, event.device)
                    adapter.setItemText(item, name)
                }
            }

            // Returns true for every key-down while waiting, matching device or not, so the list
            // does not move focus during capture.
            return true
        }
        return false
    }

    private fun onGenericMotionListener(v: View, event: MotionEvent): Boolean {
        // Consumes stick and axis movement while waiting, so it cannot shift focus away from the
        // row being captured.
        if (event.action == MotionEvent.ACTION_MOVE && isWaiting) {
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "GamepadSettingFragment"

        /**
         * Both layouts have twelve entries with the same ids 1–12 and the same second name, such
         * as "RB" and "R1" for id 7. Only the shown label and icon differ between Sony and other
         * pads.
         */
        private fun getMappingModels(fragment: GamepadSettingFragment, isSony: Boolean): List<GamepadMappingModel> {
            return if (isSony){
                listOf(
                    GamepadMappingModel(1,"X", "X", R.drawable.icon_button_x_ps_white,),
                    GamepadMappingModel(2,"O", "O", R.drawable.icon_button_o_white_2,),
                    GamepadMappingModel(3,"TRIANGLE", "TRIANGLE", R.drawable.icon_button_triangle_white,),
                    GamepadMappingModel(4,"SQUARE", "SQUARE", R.drawable.icon_button_square_white,),
                    GamepadMappingModel(5,"OPTIONS", "START", R.drawable.icon_button_options_white,),
                    GamepadMappingModel(6,"SHARE", "SELECT", R.drawable.icon_button_share_white,),
                    GamepadMappingModel(7,"R1", "R1", R.drawable.icon_button_right_bumper_ps_white,),
                    GamepadMappingModel(8,"L1", "L1", R.drawable.icon_button_left_bumper_ps_white,),
                    GamepadMappingModel(9,"R2", "R2", R.drawable.icon_button_right_trigger_ps_white,),
                    GamepadMappingModel(10,"L2", "L2", R.drawable.icon_button_left_trigger_ps_white,),
                    GamepadMappingModel(11,"R3", "R3", R.drawable.icon_button_right_stick_ps_white,),
                    GamepadMappingModel(12,"L3", "L3", R.drawable.icon_button_left_stick_ps_white,)
                )
            }
            else{
                listOf(
                    GamepadMappingModel(1,"A", "A", R.drawable.icon_button_a_white_2,),
                    GamepadMappingModel(2,"B", "B", R.drawable.icon_button_b_white_2,),
                    GamepadMappingModel(3,"Y", "Y", R.drawable.icon_button_y_white_2,),
                    GamepadMappingModel(4,"X", "X", R.drawable.icon_button_x_xbox_white,),
                    GamepadMappingModel(5,"START", "START", R.drawable.icon_button_menu_white,),
                    GamepadMappingModel(6,"SELECT", "SELECT", R.drawable.icon_button_view_white,),
                    GamepadMappingModel(7,"RB", "R1", R.drawable.icon_button_right_bumper_white,),
                    GamepadMappingModel(8,"LB", "L1", R.drawable.icon_button_left_bumper_white,),
                    GamepadMappingModel(9,"RT", "R2", R.drawable.icon_button_right_trigger_white,),
                    GamepadMappingModel(10,"LT", "L2", R.drawable.icon_button_left_trigger_white,),
                    GamepadMappingModel(11,"R", "R3", R.drawable.icon_button_right_stick_white,),
                    GamepadMappingModel(12,"L", "L3", R.drawable.icon_button_left_stick_white,)
                )
            }
        }

        private fun getDeviceInfo(
            fragment: GamepadSettingFragment): Device {
            val productId = fragment.gamepadService.getLastGamepadModel()
            val vendorId = fragment.gamepadService.getLastGamepadVendor()
            // A missing preference gives an empty name rather than null.
            val name = fragment.gamepadService.context.pref().getString("last_gamepad_name", "") ?: ""
            // Example: a manufacturer "AB" and model "C D" give "ABCD".
            val model = (Build.MANUFACTURER + Build.MODEL).replace(" ", "")
            return Device(productId, vendorId, name, model)
        }

        private fun focusNextItem(view: RecyclerView, action: () -> Unit) {
            val layoutManager = view.layoutManager as LinearLayoutManager
            // With no focused child, the position starts at -1, so the next one is 0. Example:
            // focus on position 11 of 12 gives 12, which is not below the count, so action runs
            // instead.
            val nextPosition = (view.focusedChild?.let { view.getChildAdapterPosition(it) } ?: -1) + 1
            if (nextPosition < view.adapter!!.itemCount){
                view.scrollToPosition(nextPosition)
                // Posted rather than called directly, so focus is requested after the scroll has
                // laid out the target row.
                view.post(ItemFocusRunnable(nextPosition, 0, view))
            }
            else action()
        }
    }
}
