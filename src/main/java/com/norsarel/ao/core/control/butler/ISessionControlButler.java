/*
 * Declares two session actions: saving the vault and clearing the session.
 */
package com.norsarel.ao.core.control.butler;

public interface ISessionControlButler {

  void saveVault();

  void clearSession();
}
