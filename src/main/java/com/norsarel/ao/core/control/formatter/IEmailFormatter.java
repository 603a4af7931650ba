/*
 * Contract supplying an email's subject, body and recipient array.
 */
package com.norsarel.ao.core.control.formatter;

public interface IEmailFormatter {
    String getEmailSubject();
    String getEmailMessage();
    String[] getEmailRecipients(String toEmail);
}
