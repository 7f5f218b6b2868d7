// native-lib: the 20 letterhead designs of LetterDisplayActivity (t01..t20) and the nine ready
// letters of WriteLetterActivity. Every design is a whole HTML page whose placeholders (#companyName,
// #address, ...) each stand on an element with the matching id and no style attribute of its own,
// so that LetterDisplayActivity can fill them or hide the element. Styles go by class only: the
// placeholders are replaced wherever they occur.
#include <jni.h>
#include <string>

namespace {

const std::string CONTACTS =
        "<div class=\"c\" id=\"address\">#address</div>"
        "<div class=\"c\" id=\"phoneno\">Phone: #phoneno</div>"
        "<div class=\"c\" id=\"email\">Email: #email</div>"
        "<div class=\"c\" id=\"website\">Web: #website</div>"
        "<div class=\"c\" id=\"faxno\">Fax: #faxno</div>"
        "<div class=\"c\" id=\"taxno\">Tax No: #taxno</div>";

const std::string LOGO = "<img class=\"logo\" src=\"logo.png\" alt=\"logo\">";
const std::string NAME = "<div class=\"name\" id=\"companyName\">#companyName</div>";
const std::string BODY =
        "<div class=\"body\" id=\"bodycontent\">#bodycontent</div>"
        "<div class=\"sign\" id=\"designation\">#designation</div>";

/**
 * One design: five arrangements, each in its own colour.
 */
std::string design(const std::string &colour, int arrangement) {
    std::string css = "body{margin:0;font-family:sans-serif;color:#222}.logo{width:80px;height:80px}"
            ".name{font-size:28px;font-weight:bold}.c{font-size:13px;margin:2px 0}"
            ".body{padding:24px 32px;min-height:600px}.sign{padding:0 32px 24px;font-weight:bold}";
    std::string page;
    switch (arrangement) {
        case 0: // coloured header band, logo left, name and contacts right
            css += ".head{background:" + colour + ";color:#fff;padding:20px;display:flex;gap:20px}";
            page = "<div class=\"head\">" + LOGO + "<div>" + NAME + CONTACTS + "</div></div>" + BODY;
            break;
        case 1: // centred logo and name over a rule, contacts in a coloured footer
            css += ".top{text-align:center;padding:20px;border-bottom:4px solid " + colour + "}.name{color:" + colour + "}"
                   ".foot{background:" + colour + ";color:#fff;padding:12px;text-align:center}";
            page = "<div class=\"top\">" + LOGO + NAME + "</div>" + BODY + "<div class=\"foot\">" + CONTACTS + "</div>";
            break;
        case 2: // coloured side column with logo and contacts, letter on the right
            css += ".page{display:flex}.side{background:" + colour + ";color:#fff;width:200px;padding:20px;min-height:900px}"
                   ".main{flex:1}";
            page = "<div class=\"page\"><div class=\"side\">" + LOGO + NAME + CONTACTS + "</div><div class=\"main\">" + BODY + "</div></div>";
            break;
        case 3: // thin top stripe, name left, logo right, contacts in a line at the foot
            css += ".stripe{height:12px;background:" + colour + "}.top{display:flex;justify-content:space-between;padding:20px}"
                   ".name{color:" + colour + "}.foot{border-top:2px solid " + colour + ";padding:12px;display:flex;flex-wrap:wrap;gap:16px}";
            page = "<div class=\"stripe\"></div><div class=\"top\">" + NAME + LOGO + "</div>" + BODY + "<div class=\"foot\">" + CONTACTS + "</div>";
            break;
        default: // framed page, logo and name inline, contacts under a double rule
            css += ".frame{border:6px double " + colour + ";margin:12px}.top{display:flex;gap:16px;align-items:center;padding:16px;"
                   "border-bottom:3px double " + colour + "}.name{color:" + colour + "}";
            page = "<div class=\"frame\"><div class=\"top\">" + LOGO + "<div>" + NAME + CONTACTS + "</div></div>" + BODY + "</div>";
            break;
    }
    return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
           "<style>" + css + "</style></head><body>" + page + "</body></html>";
}

jstring html(JNIEnv *env, const std::string &text) {
    return env->NewStringUTF(text.c_str());
}

}

#define DESIGN(n, colour, arrangement) \
    extern "C" JNIEXPORT jstring JNICALL \
    Java_com_belraren_businesslettermaker_activities_LetterDisplayActivity_t##n(JNIEnv *env, jclass) { \
        return html(env, design(colour, arrangement)); \
    }

DESIGN(01, "#1565C0", 0)
DESIGN(02, "#C62828", 1)
DESIGN(03, "#2E7D32", 2)
DESIGN(04, "#6A1B9A", 3)
DESIGN(05, "#E65100", 4)
DESIGN(06, "#00838F", 0)
DESIGN(07, "#4E342E", 1)
DESIGN(08, "#37474F", 2)
DESIGN(09, "#AD1457", 3)
DESIGN(10, "#F9A825", 4)
DESIGN(11, "#283593", 0)
DESIGN(12, "#558B2F", 1)
DESIGN(13, "#00695C", 2)
DESIGN(14, "#D84315", 3)
DESIGN(15, "#4527A0", 4)
DESIGN(16, "#0277BD", 0)
DESIGN(17, "#9E9D24", 1)
DESIGN(18, "#FF8F00", 2)
DESIGN(19, "#212121", 3)
DESIGN(20, "#8D6E63", 4)

#define LETTER(method, text) \
    extern "C" JNIEXPORT jstring JNICALL \
    Java_com_belraren_businesslettermaker_activities_WriteLetterActivity_##method(JNIEnv *env, jclass) { \
        return html(env, text); \
    }

LETTER(invoiceen,
       "<p>Dear [Customer Name],</p>"
       "<p>Please find enclosed invoice no. [Invoice Number] dated [Date] for [Goods or Services], amounting to [Amount].</p>"
       "<p>Payment is due within [Number] days of the invoice date. Kindly remit it to the account shown on the invoice.</p>"
       "<p>Thank you for your business.</p><p>Sincerely,<br>[Your Name]</p>")
LETTER(businessProposal,
       "<p>Dear [Recipient Name],</p>"
       "<p>We would like to propose [Product or Service] to help [Company Name] [Goal].</p>"
       "<p>Our proposal covers [Scope], delivered within [Timeline] at a cost of [Amount]. We would welcome the chance to discuss it in detail.</p>"
       "<p>Sincerely,<br>[Your Name]</p>")
LETTER(businessInquiry,
       "<p>Dear [Recipient Name],</p>"
       "<p>We are interested in [Product or Service] and would like to know more about its prices, terms of delivery and availability.</p>"
       "<p>Please send your catalogue and price list to [Email Address] at your earliest convenience.</p>"
       "<p>Yours faithfully,<br>[Your Name]</p>")
LETTER(appointmentLetter,
       "<p>Dear [Employee Name],</p>"
       "<p>We are pleased to appoint you as [Job Title] at [Company Name], starting on [Start Date].</p>"
       "<p>Your annual salary will be [Salary]. Please sign and return a copy of this letter to confirm your acceptance.</p>"
       "<p>Welcome aboard.</p><p>Sincerely,<br>[Your Name]</p>")
LETTER(contractCancellation,
       "<p>Dear [Recipient Name],</p>"
       "<p>This letter is formal notice that we are cancelling contract no. [Contract Number] dated [Date], effective [Cancellation Date].</p>"
       "<p>Please confirm the cancellation in writing and settle any outstanding balance.</p>"
       "<p>Sincerely,<br>[Your Name]</p>")
LETTER(bidProposal,
       "<p>Dear [Recipient Name],</p>"
       "<p>In response to your invitation, we submit our bid for [Project Name].</p>"
       "<p>We offer to complete the work for [Amount] within [Timeline], as set out in the attached schedule.</p>"
       "<p>We look forward to your decision.</p><p>Sincerely,<br>[Your Name]</p>")
LETTER(contractOffer,
       "<p>Dear [Recipient Name],</p>"
       "<p>We are pleased to offer you a contract for [Work or Position] from [Start Date] to [End Date].</p>"
       "<p>The fee will be [Amount], payable [Payment Terms]. Please sign the enclosed contract if you accept this offer.</p>"
       "<p>Sincerely,<br>[Your Name]</p>")
LETTER(businessThankyou,
       "<p>Dear [Recipient Name],</p>"
       "<p>Thank you for choosing [Company Name]. We truly value your business and the trust you have placed in us.</p>"
       "<p>We look forward to serving you again.</p>"
       "<p>With best regards,<br>[Your Name]</p>")
LETTER(employeePerformanceAppraisal,
       "<p>Dear [Employee Name],</p>"
       "<p>This letter summarises your performance review for [Period].</p>"
       "<p>You have done well in [Strengths]. For the coming period, we ask you to focus on [Goals].</p>"
       "<p>Thank you for your work.</p><p>Sincerely,<br>[Your Name]</p>")
