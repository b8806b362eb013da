// Part of the replacement for the shop's server (see ShopServer.java).
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * The v3 screens' requests for invoices: the member's invoice titles, the orders that can be invoiced, applying, records and details (api/invoice/...).
 * Answers {"code":"200","msg":...,"data":...} (the notice, GET api/invoice/notice, in the REST style of Api).
 * Tables: "invoice_titles" (the members' titles, at most three each; a company title needs a valid tax number),
 * FuelOrders' "fuel_orders" (the members' fuel orders; paid ones can be invoiced, once each, for the amount paid),
 * "invoice_requests" (a confirmed choice of orders, applied once), "invoices" (one per order, with the buyer as the
 * title read when applying; numbered in the series of the order's station in "invoice_sellers"), "invoice_notices".
 * An invoice's PDF, /invoice/<fpqqlsh>.pdf (its detail's "pdfurl"), is printed from its row when asked for.
 */
class Invoices extends Area {

    /** A tax number: 15, 17, 18 or 20 digits and capital letters. */
    private static final Pattern TAX_NO = Pattern.compile("[0-9A-Z]{15}|[0-9A-Z]{17,18}|[0-9A-Z]{20}");
    private static final Pattern MONTH = Pattern.compile("\\d{4}-\\d{2}");
    /** The VAT rate on fuel, included in an order's amount. */
    private static final BigDecimal VAT = new BigDecimal("1.13");
    private static final int MAX_TITLES = 3;

    Invoices(Shop shop) {
        super(shop);
    }

    @Override
    Object answer(String path, String act, String op, Map<String, String> p) {
        if (path.startsWith("/invoice/") && path.endsWith(".pdf")) {
            JSONObject invoice = shop.find("invoices", "fpqqlsh", path.substring(9, path.length() - 4));
            if (invoice == null) {
                throw new Shop.NotFound();
            }
            return pdf(invoice);
        }
        if (!path.startsWith("/api/invoice/")) {
            return null;
        }
        if ("/api/invoice/notice".equals(path)) {
            JSONObject notice = (JSONObject) shop.table("invoice_notices").get(0);
            return Shop.map("code", 200, "msg", "", "data",
                    Shop.map("title", notice.getString("title"), "content", notice.getString("content")));
        }
        JSONObject member = shop.member(p);
        switch (path) {
            case "/api/invoice/titles":
                List<Object> titles = new ArrayList<>();
                for (JSONObject title : titlesOf(member)) {
                    titles.add(title(title));
                }
                return ok(titles, "");
            case "/api/invoice/title":
                return ok(title(ownTitle(member, p.get("titleId"))), "");
            case "/api/invoice/title/add":
                return addTitle(member, p);
            case "/api/invoice/title/edit":
                fill(ownTitle(member, p.get("titleId")), p);
                return ok(null, "修改成功");
            case "/api/invoice/title/delete":
                shop.table("invoice_titles").remove(ownTitle(member, p.get("titleId")));
                return ok(null, "删除成功");
            case "/api/invoice/orders":
                return ok(Shop.map("recordList", invoiceable(member, month(p.get("time")))), "");
            case "/api/invoice/confirm":
                return confirm(member, p.get("orderNo"));
            case "/api/invoice/apply":
                return apply(member, p.get("reqIndex"), p.get("titleId"));
            case "/api/invoice/records":
                return ok(records(member, month(p.get("time"))), "");
            case "/api/invoice/detail":
                return ok(detail(ownInvoice(member, p.get("fpqqlsh"))), "");
            default:
                return null;
        }
    }

    /** A new title of the member, checked as an edit is; at most three. */
    private Object addTitle(JSONObject member, Map<String, String> p) {
        if (titlesOf(member).size() >= MAX_TITLES) {
            throw new Shop.Refused("最多允许三个抬头，请删除后新增");
        }
        JSONObject title = new JSONObject();
        title.put("id", shop.nextId("invoice_titles", "id"));
        title.put("member_id", member.getString("member_id"));
        title.put("isLast", "0");
        title.put("created", now());
        fill(title, p);
        shop.table("invoice_titles").add(title);
        return ok(title(title), "添加成功");
    }

    /** Sets a title's fields from the form: a name, a type (1 company, 2 person); a company needs a valid tax number. */
    private void fill(JSONObject title, Map<String, String> p) {
        String name = text(p.get("invoicetitle"));
        String type = text(p.get("islogo"));
        String taxNo = text(p.get("taxcode"));
        if (name.isEmpty()) {
            throw new Shop.Refused("请输入抬头名称");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Shop.Refused("请选择抬头类型");
        }
        if ("1".equals(type) && taxNo.isEmpty()) {
            throw new Shop.Refused("请输入纳税人识别号");
        }
        if (!taxNo.isEmpty() && !TAX_NO.matcher(taxNo).matches()) {
            throw new Shop.Refused("纳税人识别号格式不正确");
        }
        title.put("invoicetitle", name);
        title.put("islogo", type);
        title.put("taxcode", taxNo);
        for (String field : new String[] {"address_tax", "telephone", "openingbank", "bankaccount"}) {
            title.put(field, text(p.get(field)));
        }
    }

    /** The member's paid fuel orders of the month that have no invoice yet, newest first, each for the amount paid. */
    private List<Object> invoiceable(JSONObject member, String month) {
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : shop.table("fuel_orders")) {
            JSONObject order = (JSONObject) o;
            if (bought(member, order) && paid(order) && addTime(order).startsWith(month)
                    && shop.find("invoices", "orderNo", order.getString("order_sn")) == null) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> Long.compare(b.getLongValue("add_time"), a.getLongValue("add_time")));
        List<Object> rows = new ArrayList<>();
        for (JSONObject order : orders) {
            JSONObject station = shop.find("fuel_stations", "id", order.getString("station_id"));
            rows.add(Shop.map("orderNo", order.getString("order_sn"), "addTime", addTime(order),
                    "stationName", station.getString("station_name"), "stationSerial", order.getString("station_serial"),
                    "stationGunid", order.getString("station_gunid"), "oilSerial", order.getString("oil_serial"),
                    "oilNum", order.getString("oil_num"), "orderAmount", order.getString("pay_amount")));
        }
        return rows;
    }

    /**
     * The chosen orders (numbers joined by commas) as one request to invoice: their count and total, and the title
     * last used (else the newest one). The same open request is handed out again for the same orders.
     */
    private Object confirm(JSONObject member, String orderNos) {
        Set<String> chosen = orders(member, orderNos);
        BigDecimal total = Orders.ZERO;
        for (String orderNo : chosen) {
            total = total.add(Orders.money(order(orderNo).getString("pay_amount")));
        }
        String joined = String.join(",", chosen);
        JSONObject request = null;
        for (Object o : shop.table("invoice_requests")) {
            JSONObject r = (JSONObject) o;
            if (mine(member, r) && !r.getBooleanValue("applied") && joined.equals(r.getString("orderNo"))) {
                request = r;
            }
        }
        if (request == null) {
            request = new JSONObject();
            request.put("reqIndex", shop.nextId("invoice_requests", "reqIndex"));
            request.put("member_id", member.getString("member_id"));
            request.put("orderNo", joined);
            request.put("applied", false);
            shop.table("invoice_requests").add(request);
        }
        JSONObject title = null;
        for (JSONObject t : titlesOf(member)) {
            if (title == null || !"1".equals(title.getString("isLast"))) {
                title = t;
            }
        }
        Map<String, Object> titleInfo = null;
        if (title != null) {
            titleInfo = title(title);
            titleInfo.put("titleId", title.getString("id"));
            titleInfo.put("userId", member.getString("member_id"));
            titleInfo.put("isLast", title.getString("isLast"));
            titleInfo.put("created", title.getString("created"));
        }
        return ok(Shop.map("invNum", String.valueOf(chosen.size()), "invAmount", total.toPlainString(),
                "invReqIndex", request.getString("reqIndex"), "titleInfo", titleInfo), "");
    }

    /** Issues one invoice per order of the request to the title's buyer; an order already invoiced is refused. */
    private Object apply(JSONObject member, String reqIndex, String titleId) {
        JSONObject request = shop.find("invoice_requests", "reqIndex", reqIndex);
        if (request == null || !mine(member, request)) {
            throw new Shop.Refused("开票申请不存在");
        }
        JSONObject title = ownTitle(member, titleId);
        Set<String> chosen = orders(member, request.getString("orderNo"));
        String kprq = now();
        List<Object> issued = new ArrayList<>();
        for (String orderNo : chosen) {
            JSONObject seller = shop.find("invoice_sellers", "stationSerial", order(orderNo).getString("station_serial"));
            JSONObject invoice = new JSONObject(true);
            invoice.put("fpqqlsh", "FP" + kprq.substring(0, 10).replace("-", "") + String.format("%06d", shop.table("invoices").size() + 1));
            invoice.put("member_id", member.getString("member_id"));
            invoice.put("orderNo", orderNo);
            invoice.put("titleId", title.getString("id"));
            invoice.put("gmfmc", title.getString("invoicetitle"));
            invoice.put("gmfxz", title.getString("islogo"));
            invoice.put("gmfnsrsbh", title.getString("taxcode"));
            invoice.put("gmfdz", (title.getString("address_tax") + " " + title.getString("telephone")).trim());
            invoice.put("gmfkhh", (title.getString("openingbank") + " " + title.getString("bankaccount")).trim());
            invoice.put("fpdm", seller.getString("fpdm"));
            invoice.put("fphm", nextNumber(seller.getString("fpdm")));
            invoice.put("kprq", kprq);
            invoice.put("invState", "1");
            shop.table("invoices").add(invoice);
            issued.add(invoice.getString("fpqqlsh"));
        }
        request.put("applied", true);
        for (JSONObject t : titlesOf(member)) {
            t.put("isLast", t == title ? "1" : "0");
        }
        return ok(issued, "申请成功");
    }

    /** The member's invoices issued in the month, newest first, each with its order's amount paid and fuel. */
    private List<Object> records(JSONObject member, String month) {
        List<JSONObject> invoices = new ArrayList<>();
        for (Object o : shop.table("invoices")) {
            JSONObject invoice = (JSONObject) o;
            if (mine(member, invoice) && invoice.getString("kprq").startsWith(month)) {
                invoices.add(invoice);
            }
        }
        invoices.sort((a, b) -> b.getString("kprq").compareTo(a.getString("kprq")));
        List<Object> rows = new ArrayList<>();
        for (JSONObject invoice : invoices) {
            JSONObject order = order(invoice.getString("orderNo"));
            rows.add(Shop.map("fpqqlsh", invoice.getString("fpqqlsh"), "orderNo", order.getString("order_sn"),
                    "invAddTime", invoice.getString("kprq"), "invState", invoice.getString("invState"),
                    "invDesc", "已开票", "invAmount", order.getString("pay_amount"), "titleName", invoice.getString("gmfmc"),
                    "oilSerial", order.getString("oil_serial"), "oilNum", order.getString("oil_num")));
        }
        return rows;
    }

    /** An invoice as printed: seller, buyer, code and number, the amount paid for the order split into net amount and VAT. */
    private Map<String, Object> detail(JSONObject invoice) {
        JSONObject order = order(invoice.getString("orderNo"));
        JSONObject seller = shop.find("invoice_sellers", "stationSerial", order.getString("station_serial"));
        BigDecimal amount = Orders.money(order.getString("pay_amount"));
        BigDecimal net = amount.divide(VAT, 2, RoundingMode.HALF_UP);
        return Shop.map("id", invoice.getString("fpqqlsh"), "fpqqlsh", invoice.getString("fpqqlsh"),
                "userid", invoice.getString("member_id"), "orderid", order.getString("order_sn"),
                "fplx", "增值税电子普通发票", "fpdm", invoice.getString("fpdm"), "fphm", invoice.getString("fphm"),
                "kprq", invoice.getString("kprq"), "jyrq", addTime(order), "sfcd", "0",
                "xsfmc", seller.getString("xsfmc"), "xsfnsrsbh", seller.getString("xsfnsrsbh"),
                "xsfdz", seller.getString("xsfdz"), "xsfkhh", seller.getString("xsfkhh"),
                "gmfmc", invoice.getString("gmfmc"), "gmfxz", invoice.getString("gmfxz"),
                "gmfnsrsbh", invoice.getString("gmfnsrsbh"), "gmfdz", invoice.getString("gmfdz"),
                "gmfkhh", invoice.getString("gmfkhh"), "hjje", net.toPlainString(), "wsje", net.toPlainString(),
                "hjse", amount.subtract(net).toPlainString(),
                "pdfurl", shop.base + "/invoice/" + invoice.getString("fpqqlsh") + ".pdf");
    }

    /** The invoice printed from its detail, one line a field, as a one-page PDF in the readers' own Chinese font (not embedded). */
    private byte[] pdf(JSONObject invoice) {
        Map<String, Object> d = detail(invoice);
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 20 TL");
        for (String line : new String[]{(String) d.get("fplx"), "发票代码 " + d.get("fpdm"), "发票号码 " + d.get("fphm"),
                "开票日期 " + d.get("kprq"), "销售方 " + d.get("xsfmc"), "纳税人识别号 " + d.get("xsfnsrsbh"),
                "购买方 " + d.get("gmfmc"), "纳税人识别号 " + text((String) d.get("gmfnsrsbh")), "金额 " + d.get("hjje"),
                "税额 " + d.get("hjse"), "价税合计 " + new BigDecimal((String) d.get("hjje")).add(new BigDecimal((String) d.get("hjse")))}) {
            text.append(" <");
            for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) {
                text.append(String.format("%02X", b));
            }
            text.append("> '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [6 0 R] >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
                        + " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
                "<< /Type /FontDescriptor /FontName /STSong-Light /Flags 4 /FontBBox [-25 -254 1000 880] /ItalicAngle 0"
                        + " /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** The orders named (joined by commas): each the member's own, paid and not yet invoiced. */
    private Set<String> orders(JSONObject member, String orderNos) {
        Set<String> chosen = new LinkedHashSet<>();
        for (String orderNo : text(orderNos).split(",")) {
            if (orderNo.trim().isEmpty()) {
                continue;
            }
            JSONObject order = order(orderNo.trim());
            if (order == null || !bought(member, order)) {
                throw new Shop.Refused("订单不存在");
            }
            if (!paid(order)) {
                throw new Shop.Refused("订单未支付，不能开票");
            }
            if (shop.find("invoices", "orderNo", order.getString("order_sn")) != null) {
                throw new Shop.Refused("订单已开票，请勿重复申请");
            }
            chosen.add(order.getString("order_sn"));
        }
        if (chosen.isEmpty()) {
            throw new Shop.Refused("请选择要开票的订单");
        }
        return chosen;
    }

    /** The next invoice number (8 digits) in the series of an invoice code. */
    private String nextNumber(String fpdm) {
        int max = 0;
        for (Object o : shop.table("invoices")) {
            JSONObject invoice = (JSONObject) o;
            if (fpdm.equals(invoice.getString("fpdm"))) {
                max = Math.max(max, invoice.getIntValue("fphm"));
            }
        }
        return String.format("%08d", max + 1);
    }

    /** The member's titles, in the order they were added. */
    private List<JSONObject> titlesOf(JSONObject member) {
        List<JSONObject> titles = new ArrayList<>();
        for (Object o : shop.table("invoice_titles")) {
            if (mine(member, (JSONObject) o)) {
                titles.add((JSONObject) o);
            }
        }
        return titles;
    }

    /** A title of the member; another member's or a deleted one is refused. */
    private JSONObject ownTitle(JSONObject member, String titleId) {
        JSONObject title = shop.find("invoice_titles", "id", titleId);
        if (title == null || !mine(member, title)) {
            throw new Shop.Refused("发票抬头不存在");
        }
        return title;
    }

    /** An invoice of the member; another member's is refused. */
    private JSONObject ownInvoice(JSONObject member, String fpqqlsh) {
        JSONObject invoice = shop.find("invoices", "fpqqlsh", fpqqlsh);
        if (invoice == null || !mine(member, invoice)) {
            throw new Shop.Refused("发票不存在");
        }
        return invoice;
    }

    /** A title as the app's bean reads it. */
    private static Map<String, Object> title(JSONObject title) {
        return Shop.map("id", title.getString("id"), "invoicetitle", title.getString("invoicetitle"),
                "islogo", title.getString("islogo"), "taxcode", title.getString("taxcode"),
                "address_tax", title.getString("address_tax"), "telephone", title.getString("telephone"),
                "openingbank", title.getString("openingbank"), "bankaccount", title.getString("bankaccount"));
    }

    /** A month as yyyy-MM. */
    private static String month(String time) {
        if (time == null || !MONTH.matcher(time).matches()) {
            throw new Shop.Refused("请选择月份");
        }
        return time;
    }

    /** Whether a row (title, request, invoice) is the member's. */
    private static boolean mine(JSONObject member, JSONObject row) {
        return member.getString("member_id").equals(row.getString("member_id"));
    }

    /** The fuel order of this number (an invoice's orderNo is its order_sn); null when there is none. */
    private JSONObject order(String orderNo) {
        return shop.find("fuel_orders", "order_sn", orderNo);
    }

    /** Whether the member bought the fuel order. */
    private static boolean bought(JSONObject member, JSONObject order) {
        return member.getString("member_id").equals(order.getString("buyer_id"));
    }

    private static boolean paid(JSONObject order) {
        return FuelOrders.PAID.equals(order.getString("order_state"));
    }

    /** When the fuel order was made (epoch seconds), as the app shows it: yyyy-MM-dd HH:mm:ss in +08:00. */
    private static String addTime(JSONObject order) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(order.getLongValue("add_time") * 1000));
    }

    /** A form value, trimmed; absent is empty. */
    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    /** The time now, as the tables keep it. */
    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    /** A success in the v3 form the parse beans read: the data, and a message the screens may show. */
    private static Map<String, Object> ok(Object data, String msg) {
        return Shop.map("code", "200", "msg", msg, "message", msg, "data", data);
    }
}
