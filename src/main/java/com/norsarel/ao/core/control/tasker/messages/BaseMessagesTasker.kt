/*
 * Empty abstract base that joins BaseTasker with the IMessagesTasker contract.
 */
package com.norsarel.ao.core.control.tasker.messages

import com.norsarel.ao.core.control.tasker.base.BaseTasker

abstract class BaseMessagesTasker : BaseTasker(), IMessagesTasker {

}
