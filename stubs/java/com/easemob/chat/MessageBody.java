// Stand-in for the EaseMob chat SDK's MessageBody: the supertype of a message's content.
package com.easemob.chat;

public abstract class MessageBody {

    /** A copy for the receiver's side of a delivered message. */
    abstract MessageBody copy();
}
