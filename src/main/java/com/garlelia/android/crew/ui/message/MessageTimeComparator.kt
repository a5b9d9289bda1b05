package com.garlelia.android.crew.ui.message

import io.crew.android.models.message.Message

class MessageTimeComparator : Comparator<Message> {

    override fun compare(m1: Message, m2: Message) = compareValues(m2.createdAt, m1.createdAt)
}
