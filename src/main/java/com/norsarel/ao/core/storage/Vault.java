/*
 * Holds the app's persistent session state: the authentication flag, signed-in customer, profile
 * image URI, app version, instance id and pending orders keyed by order id. The constructor reads
 * the stored format number from the default SharedPreferences and picks a restore routine. Each
 * routine decrypts the string under KEY_VAULT using the app instance id, parses it with Gson and
 * copies the fields onto this object. Formats 6 to 8 are parsed as VaultV6, and their orders are
 * rebuilt as PendingOrder; formats 9 and 10 map their orders directly. A missing state or an
 * unknown format number leaves every field at its default.
 */
package com.norsarel.ao.core.storage;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.taldavio.settings.DateTimeDeserializer;
import app.di.AppUtilsKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.order.PendingOrder;
import com.norsarel.ao.core.storage.legacy.PendingOrderV6;
import com.norsarel.ao.core.storage.legacy.VaultV6;
import com.norsarel.ao.core.storage.legacy.VaultV9;
import com.norsarel.engage.api.nolo.model.customer.NoloCustomer;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;

import java.util.Calendar;
import java.util.LinkedHashMap;

import javax.inject.Singleton;

@Singleton
public class Vault {

  /**
   * Current format number, which the constructor handles as case 10 through restoreCurrentVault.
   */
  public static final int VERSION = 10;
  public static final String KEY_VAULT_VERSION = "vault_version";
  public static final String KEY_VAULT = "vault_state";
  private static final String TAG = "Vault";

  /**
   * Insertion-ordered, so iteration follows the order in which orders were added. Putting an
   * existing order id replaces the value but keeps its original position.
   */
  private LinkedHashMap<Integer, PendingOrder> pendingOrders = new LinkedHashMap<>();
  private String profileImageUri;
  private boolean isAuthenticated;
  private NoloCustomer customer;
  private int appVersion;
  private String instanceId;

  public Vault(EngageApplication app, EngageLogger logger) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
    // 0 is returned when no version was ever stored; it and any number outside 6 to 10 fall to
    // default, and nothing is restored.
    switch (sp.getInt(KEY_VAULT_VERSION, 0)) {
      case 6:
      case 7:
        restoreV6orV7Vault(sp, app.getAppInstanceId(), logger);
        break;
      case 8:
        restoreV8Vault(sp, app.getAppInstanceId(), logger);
        break;
      case 9:
        restoreV9Vault(sp, app.getAppInstanceId(), logger);
        break;
      case 10:
        restoreCurrentVault(sp, app.getAppInstanceId(), logger);
        break;
      default:
        break;
    }
  }

  /**
   * Used for formats 6 and 7, whose stored orders lack a financial summary, so one is built from
   * the order's own subtotal, fee, tip, tax, comp and total. If an address fails to convert, that
   * order keeps a null delivery address rather than the whole migration failing. The result is
   * keyed by each PendingOrder's order id, not by the legacy map keys.
   */
  private LinkedHashMap<Integer, PendingOrder> convertLegacyPendingOrdersWithoutFinancialSummary(
      LinkedHashMap<Integer, PendingOrderV6> legacyPendingOrders) {
    LinkedHashMap<Integer, PendingOrder> convertedPendingOrders = new LinkedHashMap<>();
    for (PendingOrderV6 pendingOrderV6 : legacyPendingOrders.values()) {
      NoloFinancialSummary fixedFinancialSummary = new NoloFinancialSummary(
          pendingOrderV6.order.getSubTotalAmount(), pendingOrderV6.order.getDeliveryFeeAmount(),
          pendingOrderV6.order.getTipAmount(), pendingOrderV6.order.getTaxAmount(),
          pendingOrderV6.order.getCompValue(), pendingOrderV6.order.getTotalAmount());

      CustomerAddress deliveryAddress = null;
      try {
        if (pendingOrderV6.geocodedDeliveryAddress != null) {
          deliveryAddress = new CustomerAddress(pendingOrderV6.geocodedDeliveryAddress);
        }
      } catch (Exception e) {
      }

      PendingOrder newPendingOrder = new PendingOrder(pendingOrderV6.order, fixedFinancialSummary,
          pendingOrderV6.site, pendingOrderV6.submitTimeMillis, pendingOrderV6.expirationMillis,
          pendingOrderV6.isCancellable, "", deliveryAddress,
          pendingOrderV6.paymentMethodAnalyticString);
      convertedPendingOrders.put(newPendingOrder.getOrderId(), newPendingOrder);
    }
    return convertedPendingOrders;
  }

  /**
   * Same conversion for format 8, where the stored order already has a financial summary that is
   * passed through unchanged.
   */
  private LinkedHashMap<Integer, PendingOrder> convertLegacyPendingOrdersWithFinancialSummary(
      LinkedHashMap<Integer, PendingOrderV6> legacyPendingOrders) {
    LinkedHashMap<Integer, PendingOrder> convertedPendingOrders = new LinkedHashMap<>();
    for (PendingOrderV6 pendingOrderV6 : legacyPendingOrders.values()) {

      CustomerAddress deliveryAddress = null;
      try {
        if (pendingOrderV6.geocodedDeliveryAddress != null) {
          deliveryAddress = new CustomerAddress(pendingOrderV6.geocodedDeliveryAddress);
        }
      } catch (Exception e) {
      }

      PendingOrder newPendingOrder = new PendingOrder(pendingOrderV6.order,
          pendingOrderV6.financialSummary, pendingOrderV6.site, pendingOrderV6.submitTimeMillis,
          pendingOrderV6.expirationMillis, pendingOrderV6.isCancellable, "", deliveryAddress,
          pendingOrderV6.paymentMethodAnalyticString);
      convertedPendingOrders.put(newPendingOrder.getOrderId(), newPendingOrder);
    }
    return convertedPendingOrders;
  }

  /**
   * Registers DateTimeDeserializer so that Calendar fields in the stored JSON are read through it.
   */
  private Gson getGson() {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(Calendar.class, new DateTimeDeserializer());
    return builder.create();
  }

  private void restoreCurrentVault(SharedPreferences sp, String instanceId, EngageLogger logger) {
    String encryptedState = sp.getString(KEY_VAULT, null);
    // A missing key or a null decryption result skips the restore and leaves the defaults.
    if (encryptedState != null) {
      String decryptedState = AppUtilsKt.decryptAes(encryptedState, instanceId);
      if (decryptedState != null) {
        Gson gson = getGson();
        try {
          // Gson builds a separate Vault from the JSON, and its fields are then copied onto this
          // instance.
          Vault vault = gson.fromJson(decryptedState, Vault.class);
          appVersion = vault.appVersion;
          isAuthenticated = vault.isAuthenticated;
          customer = vault.customer;
          profileImageUri = vault.profileImageUri;
          pendingOrders = vault.pendingOrders;
          this.instanceId = vault.instanceId;
        } catch (Exception e) {
          String message = "[* ERROR WHILE RESTORING STATE *] App vault will be lost. Current "
              + "Version";
          logger.e(TAG, message, e);
        }
      }
    }
  }

  /**
   * Unlike the other restore routines, the try block here also covers reading and decrypting, so
   * exceptions from those steps are logged too. VaultV6 carries no instanceId, so that field stays
   * null after this routine and after restoreV8Vault.
   */
  private void restoreV6orV7Vault(SharedPreferences sp, String instanceId, EngageLogger logger) {
    try {
      String encryptedState = sp.getString(KEY_VAULT, null);
      if (encryptedState != null) {
        String decryptedState = AppUtilsKt.decryptAes(encryptedState, instanceId);
        if (decryptedState != null) {
          VaultV6 vaultV6 = getGson().fromJson(decryptedState, VaultV6.class);
          appVersion = vaultV6.appVersion;
          isAuthenticated = vaultV6.isAuthenticated;
          customer = vaultV6.customer;
          profileImageUri = vaultV6.profileImageUri;
          pendingOrders = convertLegacyPendingOrdersWithoutFinancialSummary(vaultV6.pendingOrders);
        }
      }
    } catch (Exception e) {
      String message = "[* ERROR WHILE RESTORING STATE *] App vault will be lost. V6 or V7";
      logger.e(TAG, message, e);
    }
  }

  private void restoreV8Vault(SharedPreferences sp, String instanceId, EngageLogger logger) {
    String encryptedState = sp.getString(KEY_VAULT, null);
    if (encryptedState != null) {
      String decryptedState = AppUtilsKt.decryptAes(encryptedState, instanceId);
      if (decryptedState != null) {
        Gson gson = getGson();
        try {
          VaultV6 vaultV6 = gson.fromJson(decryptedState, VaultV6.class);
          appVersion = vaultV6.appVersion;
          isAuthenticated = vaultV6.isAuthenticated;
          customer = vaultV6.customer;
          profileImageUri = vaultV6.profileImageUri;
          pendingOrders = convertLegacyPendingOrdersWithFinancialSummary(vaultV6.pendingOrders);
        } catch (Exception e) {
          String message = "[* ERROR WHILE RESTORING STATE *] App vault will be lost. V8";
          logger.e(TAG, message, e);
        }
      }
    }
  }

  private void restoreV9Vault(SharedPreferences sp, String instanceId, EngageLogger logger) {
    String encryptedState = sp.getString(KEY_VAULT, null);
    if (encryptedState != null) {
      String decryptedState = AppUtilsKt.decryptAes(encryptedState, instanceId);
      if (decryptedState != null) {
        Gson gson = getGson();
        try {
          VaultV9 vaultV9 = gson.fromJson(decryptedState, VaultV9.class);
          appVersion = vaultV9.appVersion;
          isAuthenticated = vaultV9.isAuthenticated;
          customer = vaultV9.customer;
          profileImageUri = vaultV9.profileImageUri;
          pendingOrders = vaultV9.pendingOrders;
          this.instanceId = vaultV9.instanceId;
        } catch (Exception e) {
          String message = "[* ERROR WHILE RESTORING STATE *] App vault will be lost. V9";
          logger.e(TAG, message, e);
        }
      }
    }
  }

  /**
   * Creates the map if a restore copied in a null one. A null order is ignored.
   */
  public void addPendingOrder(PendingOrder pendingOrder) {
    if (pendingOrders == null) {
      pendingOrders = new LinkedHashMap<>();
    }
    if (pendingOrder != null) {
      pendingOrders.put(pendingOrder.getOrderId(), pendingOrder);
    }
  }

  public int getAppVersion() {
    return appVersion;
  }

  public NoloCustomer getCustomer() {
    return customer;
  }

  public String getInstanceId() {
    return instanceId;
  }

  public LinkedHashMap<Integer, PendingOrder> getPendingOrders() {
    // When the field is null, a new empty map is returned but not stored, so changes made to it
    // are not kept; addPendingOrder is what adds orders.
    return pendingOrders == null ? new LinkedHashMap<Integer, PendingOrder>() : pendingOrders;
  }

  public String getProfileImageUri() {
    return profileImageUri;
  }

  public boolean isAuthenticated() {
    // Needs both the flag and a customer; for example, after setAuthenticated(true) with no
    // customer set, this still returns false.
    return isAuthenticated && customer != null;
  }

  public void setAppVersion(int appVersion) {
    this.appVersion = appVersion;
  }

  public void setAuthenticated(boolean authenticated) {
    isAuthenticated = authenticated;
  }

  public void setCustomer(NoloCustomer customer) {
    this.customer = customer;
  }

  public void setInstanceId(String instanceId) {
    this.instanceId = instanceId;
  }

  public void setProfileImageUri(String profileImageUri) {
    this.profileImageUri = profileImageUri;
  }
}
