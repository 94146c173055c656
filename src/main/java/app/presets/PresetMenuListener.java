/*
 * Handles the popup menu of one preset row, where the item id picks one of these actions: delete
 * after confirmation, edit, rename through a text dialog, write the preset's values through
 * readOrWrite, move by an offset of -1 or 1, or leave move mode. Each action reaches the fragment
 * through the adapter's actionListener. It uses the fragment's context, Bluetooth adapter and
 * readOrWrite link, and throws an uninitialized-property exception when the context or link is
 * null.
 */
package app.presets;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import app.connect.ConfirmDialogListener;
import app.connect.DeviceNameClickListener;
import app.connect.PresetRemover;
import app.connect.PresetReorderer;
import app.connect.PresetUpdater;
import app.settings.ConnectionMessages;
import app.settings.SettingRangeConfig;
import app.settings.SettingRangeFullInfo;

import androidx.appcompat.app.AlertDialog;
import controller.ReadOrWrite;

import app.ui.listeners.NoOpClickListener;
import app.util.ToastUtils;
import ru.ralrarex.laserkids.ui.fragments.PresetsFragment;
import app.actions.PresetRenamer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One listener is built per row, capturing the adapter, the preset and the row view that the
 * chosen action works on.
 */
public final class PresetMenuListener implements PopupMenu.OnMenuItemClickListener
{
	public final Preset preset;
	
	public final PresetAdapter owner;
	
	public final View root;
	
	public PresetMenuListener(final PresetAdapter presetAdapter, final Preset preset, final View presetView) {
		 this.owner = presetAdapter;
		 this.preset = preset;
		 this.root = presetView;
	}
	
	/**
	 * Every path either returns true or throws, so each click, even on an unknown id, is reported
	 * as handled.
	 */
	public final boolean onMenuItemClick(final MenuItem menuItem) {
		 PresetAdapter adapter = this.owner;
		 Intrinsics.checkNotNullParameter(adapter, "this$0");
		 Preset currentPreset = this.preset;
		 Intrinsics.checkNotNullParameter(currentPreset, "$preset");
		 View rootView = this.root;
		 Intrinsics.checkNotNullParameter(rootView, "$root");
		 Intrinsics.checkNotNullExpressionValue(menuItem, "menuItem");
		 switch (menuItem.getItemId()) {
			case 0:
				PresetReorderer deleteListener = adapter.actionListener;
				Preset deletedPreset = currentPreset;
				deleteListener.getClass();
				int deleteSelection = PresetsFragment.DEFAULT_SELECTION;
				PresetsFragment deleteFragment = deleteListener.fragment;
				deleteFragment.getClass();
				// The remover is only wrapped into the positive button here; nothing is removed
				// unless the user confirms.
				PresetRemover remover = new PresetRemover(0, deleteFragment, deletedPreset);
				final Context deleteContext = deleteFragment._context;
				if (deleteContext != null) {
					AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(deleteContext);
					confirmBuilder.setMessage("Вы действительно хотите удалить этот пресет?");
					confirmBuilder.setCancelable(true);
					confirmBuilder.setPositiveButton("Да", new ConfirmDialogListener(1, remover));
					confirmBuilder.setNegativeButton("Нет", new NoOpClickListener(2));
					confirmBuilder.create().show();
					return true;
				}

				Intrinsics.throwUninitializedPropertyAccessException("_context");
				throw ((RuntimeException) null);
			case 1:
				PresetReorderer editListener = adapter.actionListener;
				Preset editedPreset = currentPreset;
				editListener.getClass();
				int editSelection = PresetsFragment.DEFAULT_SELECTION;
				PresetsFragment editFragment = editListener.fragment;
				editFragment.getClass();
				// Editing is delegated to the fragment's preset dialog, passing the preset and a
				// PresetUpdater bound to the same fragment and preset.
				editFragment.showPresetDialog(false, editedPreset, new PresetUpdater(editFragment, editedPreset, 0));
				break;
			case 2:
				PresetReorderer renameListener = adapter.actionListener;
				Preset renamedPreset = currentPreset;
				renameListener.getClass();
				int renameSelection = PresetsFragment.DEFAULT_SELECTION;
				PresetsFragment renameFragment = renameListener.fragment;
				renameFragment.getClass();
				PresetRenamer renamer = new PresetRenamer(1, renameFragment, renamedPreset);
				final Context builderContext = renameFragment._context;
				if (builderContext != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(builderContext);
					final Context inputContext = renameFragment._context;
					if (inputContext != null) {
						// The input starts with the current title, appended to the field's own
						// Editable and set back, and is limited to one line, so the user edits the
						// name rather than retyping it.
						final EditText nameInput = new EditText(inputContext);
						Editable nameText = nameInput.getText();
						nameText.append((CharSequence) renamedPreset.title);
						nameInput.setHint("Введите название");
						nameInput.setText((CharSequence) nameText);
						nameInput.setMaxLines(1);
						final Context layoutContext = renameFragment._context;
						if (layoutContext != null) {
							final FrameLayout inputLayout = new FrameLayout(layoutContext);
							// Padding is in pixels, 55 at start and end and 15 on top, so the
							// field is inset from the dialog edges.
							inputLayout.setPaddingRelative(55, 15, 55, 0);
							inputLayout.addView((View) nameInput);
							builder.setTitle("Переименовать");
							builder.setMessage("Введите новое название для пресета");
							builder.setView((View) inputLayout);
							// The buttons get null listeners here, and the positive button's
							// listener is replaced after show(), since getButton returns null
							// before then. Once replaced, Save no longer closes the dialog by
							// itself; the listener is handed the dialog instead.
							builder.setPositiveButton("Сохранить", null);
							builder.setNegativeButton("Отмена", null);
							AlertDialog renameDialog = builder.create();
							renameDialog.show();
							renameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DeviceNameClickListener(nameInput, renameFragment, renamer, renameDialog, 1));
							return true;
						}

						Intrinsics.throwUninitializedPropertyAccessException("_context");
						throw ((RuntimeException) null);
					}

					Intrinsics.throwUninitializedPropertyAccessException("_context");
					throw ((RuntimeException) null);
				}

				Intrinsics.throwUninitializedPropertyAccessException("_context");
				throw ((RuntimeException) null);
			case 3:
				PresetReorderer applyListener = adapter.actionListener;
				Preset appliedPreset = currentPreset;
				applyListener.getClass();
				PresetsFragment applyFragment = applyListener.fragment;
				// A missing Bluetooth adapter throws; a disabled one triggers the system enable
				// request and the click ends there, so the user must pick apply again once
				// Bluetooth is on.
				BluetoothAdapter bluetoothAdapter = applyFragment.bluetoothAdapter;
				Intrinsics.checkNotNull(bluetoothAdapter);
				if (!bluetoothAdapter.isEnabled()) {
					applyFragment.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
					return true;
				}

				// readOrWrite is read from the fragment again before each use, and every read that
				// finds null throws.
				ReadOrWrite readOrWrite = applyFragment.readOrWrite;
				if (readOrWrite != null) {
					// A null connection result ends the action silently; any non-null result
					// continues, whether true or false.
					Boolean ready = readOrWrite.checkConnection();
					if (ready != null) {
						ready.booleanValue();
						readOrWrite = applyFragment.readOrWrite;
						if (readOrWrite != null) {
							ArrayList currentValues = readOrWrite.readValues();
							// With no current values there is nothing to merge with, so the third
							// loaded connection message is shown as a toast instead.
							if (currentValues.isEmpty()) {
								ToastUtils.showToast(applyFragment._context, ConnectionMessages.loadConnectionMessages(applyFragment._context).get(2));
								return true;
							}
							Iterable settingInfos = (Iterable) SettingRangeConfig.settingInfos;
							// newValues gets one entry per setting info, in the same order, sized
							// to the info collection when its size is known and 10 otherwise.
							ArrayList newValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(settingInfos, 10));
							int index = 0;
							Iterator infoIterator = settingInfos.iterator();

							while (infoIterator.hasNext()) {
								int nextIndex = index + 1;
								if (index < 0) {
									CollectionsKt.throwIndexOverflow();
									throw ((RuntimeException) null);
								}

								SettingRangeFullInfo info = (SettingRangeFullInfo) infoIterator.next();
								// Linear search for the first preset field whose optionKey equals
								// this setting's key; found stays null when none matches.
								Iterator fieldIterator = appliedPreset.fields.iterator();
								Object found;

								while (true) {
									if (fieldIterator.hasNext()) {
										found = fieldIterator.next();
										if (!Intrinsics.areEqual(((PresetField) found).optionKey, info.optionKey)) {
											continue;
										}

										break;
									}

									found = null;
									break;
								}

								PresetField presetField = (PresetField) found;
								List values;
								// Settings the preset does not mention keep their current values
								// at the same index, so currentValues needs an entry for every
								// setting info. For infos A, B, C and a preset with only B,
								// newValues is current[0], computed B, current[2].
								if (presetField == null) {
									values = (List) currentValues.get(index);
								} else {
									ReadOrWrite writer = applyFragment.readOrWrite;
									if (writer == null) {
										Intrinsics.throwUninitializedPropertyAccessException("readOrWrite");
										throw ((RuntimeException) null);
									}

									// Matched settings get values computed from the current list,
									// the preset's value, the position and the setting info.
									values = writer.computeValues(currentValues, presetField.value, index, info, true);
								}

								newValues.add(values);
								index = nextIndex;
							}

							readOrWrite = applyFragment.readOrWrite;
							if (readOrWrite != null) {
								// Both the old and the new lists go to saveValues; a null result
								// stops before anything is applied, while any non-null result goes
								// on to applyValues.
								Boolean saved = readOrWrite.saveValues(currentValues, newValues);
								if (saved != null) {
									saved.booleanValue();
									Context toastContext = applyFragment._context;
									if (toastContext != null) {
										// The toast appears before applyValues is called, so it
										// announces the write rather than confirming it.
										ToastUtils.showToast(toastContext, "Записывам новые данные...");
										readOrWrite = applyFragment.readOrWrite;
										if (readOrWrite != null) {
											readOrWrite.applyValues(newValues);
											return true;
										}

										Intrinsics.throwUninitializedPropertyAccessException("readOrWrite");
										throw ((RuntimeException) null);
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("_context");
										throw ((RuntimeException) null);
									}
								} else {
									return true;
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("readOrWrite");
								throw ((RuntimeException) null);
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("readOrWrite");
							throw ((RuntimeException) null);
						}
					}

					return true;
				}

				Intrinsics.throwUninitializedPropertyAccessException("readOrWrite");
				throw ((RuntimeException) null);
			case 4:
				// Offsets -1 and 1 select the two move items; movePreset receives the offset
				// together with the preset.
				adapter.actionListener.movePreset(-1, currentPreset);
				break;
			case 5:
				adapter.actionListener.movePreset(1, currentPreset);
				break;
			case 6:
				// Turns move mode off for this row's view.
				adapter.setMoveMode(rootView, false);
		}

		return true;
	}
}
