/*
 * Declares storage for a message id string and a count of unread cards.
 */
package com.norsarel.ao.core.control.butler;

public interface IMessagesButler {

  void setMessageId(String messageId);

  String getMessageId();

  int getUnreadCardsCount();

}
