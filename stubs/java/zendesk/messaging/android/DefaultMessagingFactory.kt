// Stand-in for the Zendesk messaging SDK's messaging factory (zendesk.messaging.android), which
// Maven Central does not serve: Zendesk.initialize takes one; the stand-in's chat needs nothing from it.
package zendesk.messaging.android

interface MessagingFactory

class DefaultMessagingFactory : MessagingFactory
