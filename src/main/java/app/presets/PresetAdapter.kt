/*
 * Shows presets in a RecyclerView and lets each row switch into a move mode used for reordering.
 * Each row's content view carries a PresetWithMode tag and its more-button carries the Preset
 * itself. The adapter is the click listener for both views. selectedKeys keeps the ids of rows in
 * move mode so a rebind restores the edit icon. The more-button opens a popup whose items depend
 * on move mode and passes the choice to PresetMenuListener, while a plain tap on a row asks
 * actionListener to edit the preset.
 */
package app.presets

import app.util.showToast
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu

import androidx.recyclerview.widget.RecyclerView

import app.connect.PresetReorderer
import app.ui.listeners.ItemLongClickListener

import ru.ralrarex.laserkids.R

class PresetAdapter(@JvmField val actionListener: PresetReorderer) : RecyclerView.Adapter<PresetsHolder>(), View.OnClickListener {
    /**
     * A plain property with no setter logic, so assigning it does not itself notify the adapter of
     * changes.
     */
    var presets = listOf<Preset>()
    /**
     * Ids of presets currently in move mode; binding reads it because each row's tag is rebuilt on
     * every bind.
     */
    val selectedKeys: ArrayList<String> = ArrayList()

    override fun getItemCount(): Int {
        return presets.count()
    }

    override fun onBindViewHolder(holder: PresetsHolder, position: Int) {
        val preset = presets[position]
        val isActivated = selectedKeys.contains(preset.id)
        with(holder) {
            // A fresh PresetWithMode is made on each bind, so move mode survives view recycling
            // only through selectedKeys.
            content.tag = PresetWithMode(preset, isActivated)
            more.tag = preset
            title.text = preset.title
            this.edit.visibility = if (isActivated) View.VISIBLE else if (!isActivated) View.GONE else return
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_preset_view, parent, false)
        return PresetsHolder(view).apply {
            content.setOnClickListener(this@PresetAdapter)
            more.setOnClickListener(this@PresetAdapter)
            content.setOnLongClickListener(ItemLongClickListener(this@PresetAdapter, 1))
        }
    }

    /**
     * Expects container to be a row content view tagged with PresetWithMode. It flips that flag
     * and updates selectedKeys. It then shows or hides the row's edit icon directly instead of
     * rebinding. Turning move mode on twice adds the id twice, and turning it off removes one
     * copy.
     */
    fun setMoveMode(container: View, moveMode: Boolean) {
        val data = container.tag as PresetWithMode
        data.moveMode = moveMode
        container.context.showToast("Режим перемещения ${if (moveMode) "включен" else "выключен"}")
        val preset = (container.tag as PresetWithMode).preset

        if (moveMode)
            selectedKeys.add(preset.id)
        else
            selectedKeys.remove(preset.id)

        val editButton = container.findViewById<ImageView>(R.id.editImageViewButton)
        val visibility = if (moveMode) View.VISIBLE else if (!moveMode) View.GONE else return
        editButton.visibility = visibility
    }

    override fun onClick(view: View) {
        if (view.id == R.id.moreImageViewButton) {
            val popupMenu = PopupMenu(view.context, view)
            // The more-button's parent must be the row content view, whose tag holds the
            // PresetWithMode.
            val containerView = view.parent as View
            val presetWithMode = containerView.tag as PresetWithMode
            val item = view.tag as Preset
            val context = view.context

            if (presetWithMode.moveMode) {
                // Up is disabled on the first row and Down on the last; e.g. with 3 presets and
                // position 2, Up is enabled (2 > 0) and Down is not (2 < 2 is false). An id not
                // found gives -1, which disables Up and enables Down.
                val position = presets.indexOfFirst { it.id == item.id }
                popupMenu.menu.add(0, 4, Menu.NONE, "Вверх").let { menuItem ->
                    menuItem.isEnabled = position > 0
                }

                popupMenu.menu.add(0, 5, Menu.NONE, "Вниз").let { menuItem ->
                    menuItem.isEnabled = position < presets.size - 1
                }

                popupMenu.menu.add(0, 6, Menu.NONE, "Выйти")
            } else {
                val destructiveColor = context.getColor(R.color.red)
                // The delete label is coloured red across its whole length.
                val actionDeletePreset = SpannableString(context.getString(R.string.preset_popup_more_delete)).apply {
                    setSpan(ForegroundColorSpan(destructiveColor), 0, length, 0)
                }

                popupMenu.menu.apply {
                    // PresetMenuListener receives these item ids: 0–3 for delete, write, edit and
                    // rename, and 4–6 for up, down and exit. The order of the add calls sets only
                    // the display order.
                    add(Menu.NONE, 3, Menu.NONE, context.getString(R.string.preset_popup_more_write))
                    add(Menu.NONE, 1, Menu.NONE, context.getString(R.string.preset_popup_more_edit))
                    add(Menu.NONE, 2, Menu.NONE, context.getString(R.string.preset_popup_more_rename))
                    add(Menu.NONE, 0, Menu.NONE, actionDeletePreset)
                }
            }

            // The listener is given the adapter, the preset and the row view.
            popupMenu.setOnMenuItemClickListener(PresetMenuListener(this, item, containerView))

            popupMenu.show()
        } else {
            val presetWithMode = view.tag as PresetWithMode
            // Taps on a row in move mode are ignored; otherwise the preset is passed to
            // actionListener.edit with false.
            if (!presetWithMode.moveMode) {
                actionListener.edit(presetWithMode.preset, false)
            }
        }
    }
}
