/*
 * Maps ids to factories for camera plugins and toolbar tool plugins. The SDK's own plugins, plus
 * flash, torch and album tools, are registered in a static block that runs when the class is first
 * used. Factories are looked up by id, and every lookup of a tool factory can return a new plugin
 * through newInstance. Both maps are static and shared across the process.
 */
package com.lanvitor.android.sdk.camera;

import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.plugin.ICameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.IToolsPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.R;
import com.lanvitor.android.sdk.camera.plugin.TakePictureCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ToolsPlugin;
import com.lanvitor.android.sdk.camera.plugin.ocr.BankCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.BusinessLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DriverLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.DrivingLicenseCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardBackCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.IDCardCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.ocr.NameplateCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.qrcode.QRCodeCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.vin.VINCameraPluginFactory;
import com.lanvitor.android.sdk.camera.plugin.registration.VehicleRegistrationCertificateCameraPluginFactory;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Camera and tool plugins by id; the SDK's own are registered here, a host adds its own with the
 * register methods.
 */
public class CameraPluginRegistry {
    /**
     * Keyed by id, so registering an existing id replaces the earlier factory, built-in ones
     * included.
     */
    private static final Map<String, ICameraPluginFactory> sCameraPlugins = new HashMap<>();
    private static final Map<String, IToolsPluginFactory> sToolsPlugins = new HashMap<>();

    static {
        registerCameraPlugin(BankCardCameraPluginFactory.PLUGIN_BANK_CARD, new BankCardCameraPluginFactory());
        registerCameraPlugin(BusinessLicenseCameraPluginFactory.PLUGIN_BUSINESS_LICENSE, new BusinessLicenseCameraPluginFactory());
        registerCameraPlugin(DriverLicenseCameraPluginFactory.PLUGIN_DRIVER_LICENSE, new DriverLicenseCameraPluginFactory());
        registerCameraPlugin(DrivingLicenseCameraPluginFactory.PLUGIN_DRIVING_LICENSE, new DrivingLicenseCameraPluginFactory());
        registerCameraPlugin(IDCardCameraPluginFactory.PLUGIN_ID_CARD, new IDCardCameraPluginFactory());
        registerCameraPlugin(IDCardBackCameraPluginFactory.PLUGIN_ID_CARD, new IDCardBackCameraPluginFactory());
        registerCameraPlugin(NameplateCameraPluginFactory.PLUGIN_NAMEPLATE, new NameplateCameraPluginFactory());
        registerCameraPlugin(VehicleRegistrationCertificateCameraPluginFactory.PLUGIN_NAME, new VehicleRegistrationCertificateCameraPluginFactory());
        registerCameraPlugin(QRCodeCameraPluginFactory.PLUGIN_QRCODE, new QRCodeCameraPluginFactory());
        registerCameraPlugin(VINCameraPluginFactory.PLUGIN_VIN, new VINCameraPluginFactory());
        registerCameraPlugin(TakePictureCameraPluginFactory.PLUGIN_TAKE_PICTURE, new TakePictureCameraPluginFactory());
        // One factory serves both the "flash" and "torch" ids. Each newInstance call creates its
        // own plugin, so every tool instance keeps its own on/off state.
        IToolsPluginFactory flash = new IToolsPluginFactory() {
            @Override
            public ToolsPlugin newInstance() {
                return new ToolsPlugin() {
                    // Starts off and tracks only this tool's own clicks, not what the device
                    // actually supports or shows.
                    private boolean mOn;

                    @Override
                    public int getIconRes() {
                        return mOn ? R.drawable.camera_sdk_tools_flash_on : R.drawable.camera_sdk_tools_flash_off;
                    }

                    @Override
                    public void clickTools(CameraContext cameraContext, CameraPlugin cameraPlugin) {
                        mOn = !mOn;
                        // "torch" and "off" are the android.hardware.Camera flash-mode strings.
                        // Camera1 applies the mode only when the device supports it, but this
                        // tool's state flips either way.
                        cameraContext.getCameraController().setFlashMode(mOn ? "torch" : "off");
                        // Tells the screen to redraw, so getIconRes is asked again and the icon
                        // swaps.
                        cameraContext.notifyToolsChange();
                    }
                };
            }
        };
        registerToolsPlugin("flash", flash);
        registerToolsPlugin("torch", flash);
        registerToolsPlugin("album", new IToolsPluginFactory() {
            @Override
            public ToolsPlugin newInstance() {
                return new ToolsPlugin() {
                    @Override
                    public int getIconRes() {
                        return R.drawable.camera_sdk_tools_album;
                    }

                    @Override
                    public void clickTools(final CameraContext cameraContext, final CameraPlugin cameraPlugin) {
                        // Opens the media picker for a single image with request code 1. The first
                        // chosen file's local path goes to the current camera plugin, as if it had
                        // been captured.
                        SCPicker.with().fileType(MimeType.ofImage()).maxPictureNumber(1).onPickerListener(new OnPickerListener() {
                            @Override
                            public void onPickSuccess(List<MediaEntity> result) {
                                // An empty or null pick is ignored, and a failed pick is ignored
                                // as well.
                                if (result != null && !result.isEmpty()) {
                                    cameraPlugin.receiveImagePath(cameraContext, result.get(0).getLocalPath());
                                }
                            }

                            @Override
                            public void onPickFailed(String message) {
                            }
                        }).start(cameraContext.getActivity(), 1);
                    }
                };
            }
        });
    }

    public static void registerCameraPlugin(String id, ICameraPluginFactory factory) {
        sCameraPlugins.put(id, factory);
    }

    public static void registerToolsPlugin(String id, IToolsPluginFactory factory) {
        sToolsPlugins.put(id, factory);
    }

    /**
     * Returns null for an id that was never registered.
     */
    public static ICameraPluginFactory getCameraPluginFactory(String id) {
        return sCameraPlugins.get(id);
    }

    public static IToolsPluginFactory getToolsPluginFactory(String id) {
        return sToolsPlugins.get(id);
    }
}
