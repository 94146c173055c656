package ru.ralrarex.laserkids.models;

import android.app.Application;

import androidx.appcompat.widget.ObjectPool;

import app.presets.DeviceStore;

public final class App extends Application {
    /**
     * Both fields are created once per process, together with the Application object.
     */
    public final ObjectPool pool = new ObjectPool(9);

    public final DeviceStore registry = new DeviceStore();
}
