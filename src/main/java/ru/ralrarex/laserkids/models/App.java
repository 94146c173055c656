/*
 * Application subclass whose one instance per process holds the shared preset repository and
 * device store.
 */
package ru.ralrarex.laserkids.models;

import android.app.Application;

import app.presets.PresetRepository;

import app.presets.DeviceStore;

public final class App extends Application {
    public final PresetRepository presetRepository = new PresetRepository();

    public final DeviceStore deviceStore = new DeviceStore();
}
