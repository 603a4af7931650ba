/*
 * Runs a foreground Android service that makes the device discoverable over Bluetooth LE. It opens
 * a GATT server with an identifier characteristic and a payload characteristic, and it starts
 * connectable advertising that carries manufacturer data built from a PresenceLocator. An intent
 * carrying a locator starts or restarts this setup, and an intent carrying the stop extra tears it
 * down and ends the service. The fields locator and gattServer are shared state: onStartCommand
 * sets them, stopAdvertising clears them, and the GATT callbacks read them to match characteristic
 * UUIDs and to pick the bytes they return. Writes from a remote device are turned into
 * ServiceState updates on FlyBuy.presence's helper.
 */
package com.radiusnetworks.flybuy.sdk.presence

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.AdvertisingSetParameters
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.bluetooth.advertise.ConfirmStatus
import app.bluetooth.advertise.PresenceLocator
import app.bluetooth.advertise.ServiceState
import app.logging.AppLog
import com.radiusnetworks.flybuy.sdk.FlyBuy
import com.unionjoints.engage.R

internal class PresenceService :
    Service() {
    companion object {
        private const val NOTIFICATION_ID = 1
        private const val PRESENCE_CHANNEL = "notification_channel_aldetor_presence"
        /**
         * Boolean extra that onStartCommand checks before anything else, so an intent carrying it
         * stops the service even if it also carries a locator.
         */
        private const val STOP_ADVERTISING_EXTRA_KEY = "extra_presence_service_stop_advertising"
        /**
         * Key of the parcelable PresenceLocator extra that onStartCommand reads to start
         * advertising.
         */
        private const val PRESENCE_SERVICE_LOCATOR = "extra_presence_service_locator"

        /**
         * Builds the intent behind the notification's stop action, which comes back to
         * onStartCommand with the stop extra set to true.
         */
        private fun createStopAdvertisingIntent(context: Context): PendingIntent {
            val intent = Intent(context, PresenceService::class.java)
            intent.putExtra(STOP_ADVERTISING_EXTRA_KEY, true)
            return PendingIntent.getService(context, 0, intent, 0)
        }
    }

    /**
     * Current advertising configuration; it is non-null only between a successful start in
     * onStartCommand and the next stopAdvertising.
     */
    private var locator: PresenceLocator? = null
    private var gattServer: BluetoothGattServer? = null

    /**
     * Built once, on the first startForeground call, so setWhen records the time of that first
     * build and later restarts reuse the same notification.
     */
    private val notification: Notification by lazy {
        NotificationCompat.Builder(this, PRESENCE_CHANNEL).run {
            setSmallIcon(R.drawable.ic_stat_presence_service)
            setColor(ContextCompat.getColor(this@PresenceService, R.color.ic_stat_presence_service))
            setContentTitle(getString(R.string.notif_aldetor_presence_service_title))
            setContentText(getString(R.string.notif_aldetor_presence_service_content))
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(getString(R.string.notif_aldetor_presence_service_content))
                    .setBigContentTitle(getString(R.string.notif_aldetor_presence_service_title))
            )
            setOngoing(true)
            setPriority(Notification.PRIORITY_LOW)
            setWhen(System.currentTimeMillis())
            // If the package has a launch intent, tapping the notification opens the app's
            // launcher activity with a custom action; otherwise the notification has no content
            // intent.
            packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.let {
                it.action = "com.radiusnetworks.flybuy.ACTION_PRESENCE_NOTIFICATION_CLICKED"
                setContentIntent(
                    PendingIntent.getActivity(this@PresenceService, 0, it, PendingIntent.FLAG_UPDATE_CURRENT)
                )
            }
            addAction(
                R.drawable.ic_action_stop_aldetor_presence_service,
                applicationContext.getString(R.string.notif_aldetor_presence_service_action_stop),
                createStopAdvertisingIntent(this@PresenceService)
            )

            build()
        }
    }

    private val binder: IBinder = PresenceBinder()

    /**
     * Resolves to null unless both BLUETOOTH and BLUETOOTH_ADMIN are granted, and the result is
     * cached without locking, so a permission granted after first access is not seen by this
     * service instance.
     */
    private val bluetoothManager: BluetoothManager? by lazy(LazyThreadSafetyMode.NONE) {
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED
        ) {
            getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        } else {
            null
        }
    }

    private val bluetoothAdapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        bluetoothManager?.adapter
    }

    /**
     * Undoes what onStartCommand set up and can be called more than once, because every step is
     * null-guarded and the second call finds both fields already null.
     */
    private fun stopAdvertising() {
        gattServer?.clearServices()
        gattServer?.close()
        gattServer = null

        // Stops advertising through the same API level branch that onStartCommand used to start
        // it, passing the matching callback from the locator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            locator?.also {
                bluetoothAdapter?.bluetoothLeAdvertiser?.stopAdvertisingSet(it.advSetCallback)
            }
        } else {
            locator?.also {
                bluetoothAdapter?.bluetoothLeAdvertiser?.stopAdvertising(it.advertiseCallback)
            }
        }

        // The helper is marked DISABLED and detached only when advertising was actually active, so
        // an idle stop leaves FlyBuy.presence untouched.
        if (locator != null) {
            Looper.getMainLooper()
            FlyBuy.presence?.let { presence ->
                presence.helper?.updateState(ServiceState.DISABLED)
                presence.setHelper(null)
            }
        }
        locator = null
    }

    /**
     * @hide
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val sdk = Build.VERSION.SDK_INT
        // The stop path finishes the teardown, removes the notification with stopForeground(true),
        // and ends the service.
        if (intent?.getBooleanExtra(STOP_ADVERTISING_EXTRA_KEY, false) == true) {
            stopAdvertising()
            AppLog.verbose("Stopping location service...")
            stopForeground(true)
            stopSelf()
        } else if (intent != null) {
            // An intent without a locator, or a null intent, changes nothing and just falls
            // through to the return value.
            val locator: PresenceLocator? = intent.getParcelableExtra(PRESENCE_SERVICE_LOCATOR)

            locator?.also {
                // A new locator replaces any running one, so the old GATT server and advertisement
                // are stopped before the new one is stored.
                if (this.locator != null) {
                    stopAdvertising()
                }
                this.locator = it

                FlyBuy.presence?.setHelper(null)

                if (FlyBuy.presence?.helper != null) {
                    // openGattServer returns null when bluetoothManager is null, and the later
                    // server calls are null-safe, so gattServer stays null in that case.
                    val server = bluetoothManager?.openGattServer(this, gattServerCallback)
                    server?.clearServices()
                    val gattService =
                        BluetoothGattService(
                            locator.gattUUID,
                            BluetoothGattService.SERVICE_TYPE_PRIMARY
                        )

                    // The identifier characteristic is readable and writable; writes to it are how
                    // a remote device reports confirmation status.
                    gattService.addCharacteristic(
                        BluetoothGattCharacteristic(
                            locator.identifierCharUUID,
                            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
                            BluetoothGattCharacteristic.PERMISSION_READ or (
                                BluetoothGattCharacteristic.PERMISSION_WRITE
                                )
                        )
                    )
                    // The payload characteristic is read-only and returns the locator's payload
                    // string as bytes.
                    gattService.addCharacteristic(
                        BluetoothGattCharacteristic(
                            locator.payloadCharUUID,
                            BluetoothGattCharacteristic.PROPERTY_READ,
                            BluetoothGattCharacteristic.PERMISSION_READ
                        )
                    )
                    server?.addService(gattService)
                    gattServer = server

                    // Start connectable and scannable advertising
                    if (bluetoothAdapter?.isMultipleAdvertisementSupported == true) {
                        AppLog.verbose("starting connectable")

                        val advData = AdvertiseData.Builder()
                            .setIncludeTxPowerLevel(false)

                        // Lays out 24 bytes: 0xBE and 0xAC at indices 0 and 1, advertisingBytes
                        // from index 2, referenceRssi at 22, and battery percent at 23. copyInto
                        // throws if advertisingBytes holds more than 22 bytes, and any bytes past
                        // 20 would be overwritten by indices 22 and 23.
                        val manufacturerData: ByteArray? = locator?.run {
                            ByteArray(24).apply {
                                this[0] = 0xBE.toByte()
                                this[1] = 0xAC.toByte()
                                advertisingBytes.copyInto(this, 2)

                                this[22] = referenceRssi.toByte()

                                // The battery capacity is a percentage, so masking with 0xFF keeps
                                // it intact; for example, 87 percent is stored as byte 0x57.
                                val bm = getSystemService(BATTERY_SERVICE) as BatteryManager
                                this[23] = (
                                    bm.getIntProperty(
                                        BatteryManager.BATTERY_PROPERTY_CAPACITY
                                    ) and 0xFF
                                    ).toByte()
                            }
                        }

                        // A copy of the array is passed, so later changes to manufacturerData do
                        // not reach the advertiser.
                        advData.addManufacturerData(0x0118, manufacturerData?.copyOf())

                        val scanResp = AdvertiseData.Builder()
                            .setIncludeDeviceName(false)
                            .build()

                        // On API 26 and above, the advertising set API is used in legacy mode so
                        // the packet stays a classic connectable and scannable advertisement;
                        // older versions use startAdvertising with low latency mode and high
                        // power.
                        if (sdk >= Build.VERSION_CODES.O) {
                            val oParams = AdvertisingSetParameters.Builder()
                                .setLegacyMode(true)
                                .setIncludeTxPower(false)
                                .setConnectable(true)
                                .setScannable(true)
                                .setTxPowerLevel(AdvertisingSetParameters.TX_POWER_HIGH)
                                .setInterval(AdvertisingSetParameters.INTERVAL_LOW)
                                .build()

                            // Both start paths take their callback from this.locator, so
                            // stopAdvertising can later stop them with the same object.
                            bluetoothAdapter?.bluetoothLeAdvertiser?.startAdvertisingSet(
                                oParams, advData.build(), scanResp, null, null,
                                0, 0, this.locator?.advSetCallback
                            )
                        } else {
                            val settings = AdvertiseSettings.Builder()
                                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                                .setConnectable(true)
                                .build()

                            bluetoothAdapter?.bluetoothLeAdvertiser?.startAdvertising(
                                settings,
                                advData.build(),
                                scanResp,
                                this.locator?.advertiseCallback
                            )
                        }

                    } else {
                        AppLog.verbose("could not start connectable")
                    }

                    // promote service to foreground service
                    if (applicationContext.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q
                        && sdk >= Build.VERSION_CODES.Q
                    ) {
                        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE)
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                }
            }
        }

        // The system will not recreate the service after killing it, so advertising resumes only
        // when a new intent is delivered.
        return START_NOT_STICKY
    }

    /**
     * @hide
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    /**
     * @hide
     */
    override fun onCreate() {
        // The channel must exist before startForeground posts the notification on API 26 and
        // above, and onCreate runs before the first onStartCommand.
        super.onCreate()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).let { notificationManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel(
                    PRESENCE_CHANNEL,
                    getString(R.string.notif_aldetor_presence_service_channel_name),
                    NotificationManager.IMPORTANCE_LOW // Show in status bar no sound.
                ).apply {
                    // No launcher badge is shown for this ongoing status notification.
                    setShowBadge(false)
                    notificationManager.createNotificationChannel(this)
                }
            }
        }
    }

    /**
     * A Binder with no methods, returned from onBind.
     */
    inner class PresenceBinder : Binder()

    /**
     * The Bluetooth stack calls these methods, and they read locator and gattServer as set up by
     * onStartCommand.
     */
    private val gattServerCallback = object : BluetoothGattServerCallback() {
        override fun onCharacteristicReadRequest(
            device: BluetoothDevice,
            requestId: Int,
            offset: Int,
            characteristic: BluetoothGattCharacteristic
        ) {
            // When locator is null, both branch values are null, and a real UUID never equals
            // null, so the request goes to the super call.
            when (characteristic.uuid) {
                // The whole value is sent at offset 0 and the requested offset is ignored, so a
                // remote device gets the full byte array on each read.
                locator?.identifierCharUUID -> {
                    locator?.advertisingBytes?.let {
                        gattServer?.sendResponse(
                            device, requestId, BluetoothGatt.GATT_SUCCESS, 0,
                            it
                        )
                    }
                }
                // A null payload produces no sendResponse call for the request.
                locator?.payloadCharUUID -> {
                    locator?.payload?.let {
                        gattServer?.sendResponse(
                            device, requestId, BluetoothGatt.GATT_SUCCESS, 0,
                            it.toByteArray()
                        )
                    }
                }
                else -> {
                    // pass through
                    super.onCharacteristicReadRequest(device, requestId, offset, characteristic)
                }
            }
        }

        override fun onCharacteristicWriteRequest(
            device: BluetoothDevice,
            requestId: Int,
            characteristic: BluetoothGattCharacteristic,
            preparedWrite: Boolean,
            responseNeeded: Boolean,
            offset: Int,
            value: ByteArray
        ) {
            // Only writes to the identifier characteristic are handled here; all others go to the
            // super call.
            if (characteristic.uuid == locator?.identifierCharUUID) {
                // The one-byte acknowledgement holding 1 is sent before the value is parsed, so
                // the remote device gets GATT_SUCCESS even for a value that maps to ERROR.
                val buffer = ByteArray(size = 1) { 1.toByte() }
                if (responseNeeded) {
                    gattServer?.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, buffer)
                    AppLog.verbose("Write value is sent")
                }
                AppLog.verbose("Write value is: %s", String(value))
                // Only a single byte counts: [1] means CONFIRMED and [3] means PRESENT, while any
                // other single byte, an empty array or a longer array means ERROR. For example,
                // [3] becomes PRESENT and then ServiceState.PRESENT.
                val status = if (value.size == 1) {
                    when (value[0].toInt()) {
                        1 -> ConfirmStatus.CONFIRMED
                        3 -> ConfirmStatus.PRESENT
                        else -> ConfirmStatus.ERROR
                    }
                } else {
                    ConfirmStatus.ERROR
                }
                Looper.getMainLooper()
                // Each ConfirmStatus is mapped to the matching ServiceState; any other value
                // returns without updating the helper.
                val state = when (status) {
                    ConfirmStatus.CONFIRMED -> ServiceState.SUCCESS
                    ConfirmStatus.ERROR -> ServiceState.ERROR
                    ConfirmStatus.PRESENT -> ServiceState.PRESENT
                    else -> return
                }
                // Nothing is reported if FlyBuy.presence or its helper is null at the moment of
                // the write.
                FlyBuy.presence?.helper?.updateState(state)
            } else {
                super.onCharacteristicWriteRequest(
                    device, requestId, characteristic, preparedWrite,
                    responseNeeded, offset, value
                )
            }
        }

        /**
         * Only logs the new connection state and does not change the service state.
         */
        override fun onConnectionStateChange(device: BluetoothDevice, status: Int, newState: Int) {
            super.onConnectionStateChange(device, status, newState)
            AppLog.verbose("new state = %s", newState)
        }

        /**
         * Only logs; the add status is not checked.
         */
        override fun onServiceAdded(status: Int, service: BluetoothGattService) {
            AppLog.verbose("Service has started")
        }
    }
}
