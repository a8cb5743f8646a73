/*
 * Part of the stand-in for CIPC's services: the chatbot, a plain page. The chatbot itself is not
 * rebuilt.
 */
package cipcservices;

class Chatbot {
    Chatbot(ServicesServer s) {
        s.page("chatbot/", fields -> ServicesServer.html("Chatbot",
                "<p>This is a stand-in for CIPC's chatbot, which is not available here.</p>"));
    }
}
