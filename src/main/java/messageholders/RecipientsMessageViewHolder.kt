package messageholders

/**
 * A message row that lists the message's recipients; a click on it loads them afresh.
 */
interface RecipientsMessageViewHolder
