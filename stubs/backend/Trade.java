/*
 * Backend replacement (see Backend): the trade behind the app's model/InquiryService,
 * QuotationService and OrderService. A shipper's inquiry is offered to the suited carrier
 * companies; an invited company quotes; the shipper's choice makes an order, which the carrier
 * fills with cars and carries (load, unload) while the shipper fills in the addresses. Each step
 * leaves a message for the members concerned.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prisavel.app.wanhua.entity.enums.AllowType;
import com.prisavel.app.wanhua.entity.enums.InquiryStatus;
import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.entity.enums.MessageType;
import com.prisavel.app.wanhua.entity.enums.OrderStatus;
import com.prisavel.app.wanhua.entity.enums.QuotationStatus;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Trade {

    /** Who quotes for a carrier company (the mine grid's 报价). */
    static final String[] QUOTERS = {"MEMBER_ADMIN", "MEMBER_MERCHANDISER"};
    /** Who sees a carrier company's orders: managers see them all, drivers and supercargos their own. */
    static final String[] CARRIERS = {"MEMBER_ADMIN", "MEMBER_DISPATCHER", "MEMBER_MERCHANDISER", "MEMBER_DRIVER",
            "MEMBER_SUPERCARGO"};
    /** As OrderCarActivity allows. */
    static final int MAX_ORDER_CARS = 2;

    static class Cargo {
        String name;
        AllowType type;
        Integer weight;
        String msds;
    }

    /** An inquiry; also the payload of member/inquiry/create. */
    static class Inquiry {
        Long id;
        Date date;
        Date arrivalTime;
        String departure;
        String destination;
        List<Cargo> items;
        String note;
        InquiryStatus status;
        Date creationTime;
        Store.Member member;
        /** The shipper's company (null for a member without one): its members share the inquiry. */
        @Backend.Internal
        Long companyId;
        @Backend.Internal
        Order order;
    }

    static class Quotation {
        Long id;
        QuotationStatus status;
        BigDecimal amount;
        String note;
        Store.Company company;
        Inquiry inquiry;
        @Backend.Internal
        Store.Message invitation;
    }

    static class Address {
        String areaCode;
        String name;
        String phone;
        String address;
    }

    static class OrderCar {
        Long id;
        Fleet.Car car;
        Store.Member contacts1;
        Store.Member contacts2;
    }

    static class Order {
        Long id;
        String departure;
        String destination;
        Date date;
        Date arrivalTime;
        List<Cargo> items;
        List<OrderCar> cars = new ArrayList<>();
        /** The carrier company and the shipper member. */
        Store.Company company;
        Store.Member member;
        OrderStatus status;
        BigDecimal amount;
        Address senderAddress;
        Address receiverAddress;
        Date loadTime;
        String loadPic;
        Date unloadTime;
        String unloadPic;
        @Backend.Internal
        Long shipperCompanyId;
    }

    static class QuotationPayload {
        Long id;
        Long inquiryId;
        Long companyId;
        BigDecimal amount;
        String note;
        List<QuotationStatus> status;
    }

    static class OrderPayload {
        Long id;
        Long orderId;
        Boolean complete;
        Address senderAddress;
        Address receiverAddress;
        List<CarPayload> cars;
        String photos;
        Date time;
    }

    static class CarPayload {
        Long orderCarId;
        Long carId;
        Long contacts1Id;
        Long contacts2Id;
    }

    static class AddressApi {
        String name;
        String mobile;
        String phone;
        String countyName;
        String detail;
    }

    private static final Pattern MOBILE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    private static final Pattern PHONE = Pattern.compile("(?<!\\d)0\\d{2,3}-?\\d{7,8}(?!\\d)");
    private static final Pattern AREA = Pattern.compile(
            "^(.+?(?:省|自治区|特别行政区))?(.+?(?:市|自治州|地区|盟))?(.+?(?:区|县|旗|市))?(.*)$");

    /** The city picker's data in the app's assets (relative to the project root, as the seed). */
    static final String CITY_FILE = "src/main/assets/china_city_data.json";
    private static Map<String, String> areaNames;

    final Store store;
    final Fleet fleet;
    final Map<Long, Inquiry> inquiries = new LinkedHashMap<>();
    final Map<Long, Quotation> quotations = new LinkedHashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();

    private Trade(Store store, Fleet fleet) {
        this.store = store;
        this.fleet = fleet;
        fleet.trade = this;
    }

    static void register(Backend b, Fleet fleet) {
        Trade t = new Trade(b.store(), fleet);
        b.register("member/inquiry/create", t::createInquiry);
        b.register("member/inquiry/cancel", t::cancelInquiry);
        b.register("member/inquiry/listMy", t::listInquiries);
        b.register("member/inquiry/detail", t::detailInquiry);
        b.register("member/quotation/listMy", t::listQuotations);
        b.register("member/quotation/detail", t::detailQuotation);
        b.register("member/quotation/update", t::quote);
        b.register("member/quotation/choose", t::choose);
        b.register("member/quotation/invite", t::invite);
        b.register("member/quotation/cancel", t::cancelQuotation);
        b.register("member/order/listForShipper", c -> t.listOrders(c, true));
        b.register("member/order/listForCarrier", c -> t.listOrders(c, false));
        b.register("member/order/detail", t::detailOrder);
        b.register("member/order/fillMissingInfo", t::fillAddresses);
        b.register("member/order/fillCarInfo", t::fillCars);
        b.register("member/order/load", c -> t.carry(c, true));
        b.register("member/order/unload", c -> t.carry(c, false));
        b.register("member/order/resolveAddress", t::resolveAddress);
    }

    // ---- inquiries

    private Object createInquiry(Backend.Call c) {
        Store.Member me = c.member();
        Inquiry q = c.data(Inquiry.class);
        if (Fleet.blank(q.departure) || Fleet.blank(q.destination)) {
            throw Backend.refuse(Backend.INVALID, "请选择出发地和目的地");
        }
        if (q.date == null) {
            throw Backend.refuse(Backend.INVALID, "请选择发货时间");
        }
        if (q.arrivalTime != null && q.arrivalTime.before(q.date)) {
            throw Backend.refuse(Backend.INVALID, "到达时间不能早于发货时间");
        }
        if (q.items == null || q.items.isEmpty()) {
            throw Backend.refuse(Backend.INVALID, "请添加货物");
        }
        for (Cargo cargo : q.items) {
            if (Fleet.blank(cargo.name) || cargo.type == null || cargo.weight == null || cargo.weight <= 0) {
                throw Backend.refuse(Backend.INVALID, "请补充货物的名称、类型和重量");
            }
            if (cargo.type == AllowType.RADIOACTIVE_SUBSTANCE) {
                throw Backend.refuse(Backend.INVALID, "暂不支持放射性危险品");
            }
        }
        q.id = store.nextId();
        q.status = InquiryStatus.MATCHING;
        q.creationTime = new Date();
        q.member = me;
        q.companyId = me.currentCompanyId;
        q.order = null;
        inquiries.put(q.id, q);
        return inquiryJson(q, true);
    }

    private Object cancelInquiry(Backend.Call c) {
        Inquiry q = ownInquiry(c.member(), c.id());
        if (q.status != InquiryStatus.MATCHING) {
            throw Backend.refuse(Backend.FORBIDDEN, "询价已结束，不能取消");
        }
        q.status = InquiryStatus.CANCEL;
        for (Quotation qt : quotationsOf(q)) {
            if (end(qt, QuotationStatus.INQUIRY_CANCELED)) {
                store.notify(store.membersOf(qt.company.id, QUOTERS), MessageType.QUOTATION_MESSAGE,
                        MessageScene.QUOTATION, qt.id, "询价已取消", shipperName(q) + "已取消" + route(q) + "的询价");
            }
        }
        return null;
    }

    private Object listInquiries(Backend.Call c) {
        Store.Member me = c.member();
        Boolean complete = c.data.isJsonNull() ? null : c.<OrderPayload>data(OrderPayload.class).complete;
        List<JsonObject> list = new ArrayList<>();
        for (Inquiry q : inquiries.values()) {
            if (owns(me, q.member, q.companyId)
                    && (complete == null || complete == (q.status != InquiryStatus.MATCHING))) {
                list.add(0, inquiryJson(q, false));
            }
        }
        return c.page(list);
    }

    private Object detailInquiry(Backend.Call c) {
        return inquiryJson(ownInquiry(c.member(), c.id()), true);
    }

    private Inquiry ownInquiry(Store.Member me, Long id) {
        Inquiry q = inquiries.get(id);
        if (q == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "询价不存在");
        }
        if (!owns(me, q.member, q.companyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "这不是您的询价");
        }
        return q;
    }

    /** An inquiry with its quotations (without their inquiry) and order; in detail also the suited companies. */
    private JsonObject inquiryJson(Inquiry q, boolean detail) {
        JsonObject json = Backend.GSON.toJsonTree(q).getAsJsonObject();
        JsonArray list = new JsonArray();
        for (Quotation qt : quotationsOf(q)) {
            JsonObject quotation = Backend.GSON.toJsonTree(qt).getAsJsonObject();
            quotation.remove("inquiry");
            list.add(quotation);
        }
        json.add("quotations", list);
        if (q.order != null) {
            json.add("order", Backend.GSON.toJsonTree(q.order));
        }
        if (detail && q.status == InquiryStatus.MATCHING) {
            json.add("companies", Backend.GSON.toJsonTree(suited(q)));
        }
        return json;
    }

    /**
     * The carrier companies suited to an inquiry: those (other than the shipper's) with a route
     * from its departure to its destination that has a car allowed to carry every cargo type.
     */
    List<Store.Company> suited(Inquiry q) {
        List<AllowType> types = new ArrayList<>();
        for (Cargo cargo : q.items) {
            types.add(cargo.type);
        }
        List<Store.Company> list = new ArrayList<>();
        for (Fleet.Route route : fleet.routes.values()) {
            Store.Company company = store.companies.get(route.companyId);
            if (company == null || list.contains(company) || route.companyId.equals(q.companyId)
                    || !Fleet.sameArea(route.departure, q.departure) || !Fleet.reaches(route, q.destination)) {
                continue;
            }
            for (Fleet.Car car : fleet.carsOf(route)) {
                if (car.allowTypes.containsAll(types)) {
                    list.add(company);
                    break;
                }
            }
        }
        return list;
    }

    // ---- quotations

    private Object listQuotations(Backend.Call c) {
        Store.Member me = Fleet.staff(c, QUOTERS);
        List<QuotationStatus> status = c.data.isJsonNull() ? null : c.<QuotationPayload>data(QuotationPayload.class).status;
        List<Quotation> list = new ArrayList<>();
        for (Quotation qt : quotations.values()) {
            if (qt.company.id.equals(me.currentCompanyId)
                    && (status == null || status.isEmpty() || status.contains(qt.status))) {
                list.add(0, qt);
            }
        }
        return c.page(list);
    }

    private Object detailQuotation(Backend.Call c) {
        Store.Member me = c.member();
        Quotation qt = quotation(c.id());
        if (!owns(me, qt.inquiry.member, qt.inquiry.companyId)) {
            ownQuotation(c, qt.id);
        }
        return qt;
    }

    private Object invite(Backend.Call c) {
        Store.Member me = c.member();
        QuotationPayload p = c.data(QuotationPayload.class);
        Inquiry q = ownInquiry(me, p.inquiryId);
        Store.Company company = store.company(p.companyId);
        if (q.status != InquiryStatus.MATCHING) {
            throw Backend.refuse(Backend.FORBIDDEN, "询价已结束，不能邀请报价");
        }
        for (Quotation qt : quotationsOf(q)) {
            if (qt.company == company) {
                throw Backend.refuse(Backend.FORBIDDEN, "已邀请该公司报价");
            }
        }
        if (!suited(q).contains(company)) {
            throw Backend.refuse(Backend.FORBIDDEN, "该公司没有适合本次询价的线路和车辆");
        }
        Quotation qt = new Quotation();
        qt.id = store.nextId();
        qt.status = QuotationStatus.INVITED;
        qt.company = company;
        qt.inquiry = q;
        quotations.put(qt.id, qt);
        qt.invitation = store.notify(store.membersOf(company.id, QUOTERS), MessageType.INQUIRY_MESSAGE,
                MessageScene.QUOTATION, qt.id, "报价邀请",
                shipperName(q) + "邀请您为" + route(q) + "（" + time(q.date) + "发货）报价");
        return null;
    }

    private Object quote(Backend.Call c) {
        QuotationPayload p = c.data(QuotationPayload.class);
        Quotation qt = ownQuotation(c, p.id);
        openForQuote(qt);
        if (p.amount == null || p.amount.signum() <= 0) {
            throw Backend.refuse(Backend.INVALID, "请正确输入报价金额");
        }
        boolean again = qt.status == QuotationStatus.QUOTED;
        qt.status = QuotationStatus.QUOTED;
        qt.amount = p.amount;
        qt.note = Fleet.blank(p.note) ? null : p.note;
        store.notify(Collections.singleton(qt.inquiry.member), MessageType.QUOTATION_MESSAGE, MessageScene.INQUIRY,
                qt.inquiry.id, again ? "报价已更新" : "收到新报价",
                String.format("%s为%s报价¥%.2f", qt.company.name, route(qt.inquiry), qt.amount));
        return null;
    }

    private Object cancelQuotation(Backend.Call c) {
        Quotation qt = ownQuotation(c, c.id());
        openForQuote(qt);
        if (qt.status != QuotationStatus.QUOTED) {
            throw Backend.refuse(Backend.FORBIDDEN, "尚未报价，无需取消");
        }
        qt.status = QuotationStatus.INVITED;
        qt.amount = null;
        qt.note = null;
        return qt;
    }

    private Object choose(Backend.Call c) {
        Quotation chosen = quotation(c.id());
        Inquiry q = ownInquiry(c.member(), chosen.inquiry.id);
        if (q.status != InquiryStatus.MATCHING) {
            throw Backend.refuse(Backend.FORBIDDEN, "询价已结束");
        }
        if (chosen.status != QuotationStatus.QUOTED) {
            throw Backend.refuse(Backend.FORBIDDEN, "该公司尚未报价");
        }
        chosen.status = QuotationStatus.SUCCESS;
        for (Quotation qt : quotationsOf(q)) {
            if (end(qt, QuotationStatus.FAIL)) {
                store.notify(store.membersOf(qt.company.id, QUOTERS), MessageType.QUOTATION_MESSAGE,
                        MessageScene.QUOTATION, qt.id, "报价未被选中", shipperName(q) + "已选择其他承运商承运" + route(q));
            }
        }
        Order o = new Order();
        o.id = store.nextId();
        o.departure = q.departure;
        o.destination = q.destination;
        o.date = q.date;
        o.arrivalTime = q.arrivalTime;
        o.items = q.items;
        o.company = chosen.company;
        o.member = q.member;
        o.shipperCompanyId = q.companyId;
        o.status = OrderStatus.WAITING_LOAD;
        o.amount = chosen.amount;
        orders.put(o.id, o);
        q.status = InquiryStatus.SUCCESS;
        q.order = o;
        store.notify(store.membersOf(o.company.id, Fleet.MANAGERS), MessageType.LOGISTICS_MESSAGE,
                MessageScene.CARRIER_ORDER, o.id, "报价已被选中",
                String.format("%s选择您承运%s，金额¥%.2f，请及时配车", shipperName(q), route(q), o.amount));
        return null;
    }

    /** Ends an open quotation with the status; withdraws its invitation when it was never answered. */
    private boolean end(Quotation qt, QuotationStatus status) {
        if (qt.status != QuotationStatus.INVITED && qt.status != QuotationStatus.QUOTED) {
            return false;
        }
        if (qt.status == QuotationStatus.INVITED) {
            store.withdraw(qt.invitation);
        }
        qt.status = status;
        return true;
    }

    private Quotation quotation(Long id) {
        Quotation qt = quotations.get(id);
        if (qt == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "报价不存在");
        }
        return qt;
    }

    /** A quotation of the caller's company, for its quoting members. */
    private Quotation ownQuotation(Backend.Call c, Long id) {
        Store.Member me = Fleet.staff(c, QUOTERS);
        Quotation qt = quotation(id);
        if (!qt.company.id.equals(me.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的报价");
        }
        return qt;
    }

    private static void openForQuote(Quotation qt) {
        if (qt.inquiry.status != InquiryStatus.MATCHING
                || qt.status != QuotationStatus.INVITED && qt.status != QuotationStatus.QUOTED) {
            throw Backend.refuse(Backend.FORBIDDEN, "报价已结束：" + qt.status.getDescription());
        }
    }

    private List<Quotation> quotationsOf(Inquiry q) {
        List<Quotation> list = new ArrayList<>();
        for (Quotation qt : quotations.values()) {
            if (qt.inquiry == q) {
                list.add(qt);
            }
        }
        return list;
    }

    // ---- orders

    private Object listOrders(Backend.Call c, boolean shipper) {
        Store.Member me = shipper ? c.member() : Fleet.staff(c, CARRIERS);
        Boolean complete = c.data.isJsonNull() ? null : c.<OrderPayload>data(OrderPayload.class).complete;
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            boolean finished = o.status == OrderStatus.COMPLETE || o.status == OrderStatus.CANCELED;
            if ((shipper ? owns(me, o.member, o.shipperCompanyId) : carries(me, o))
                    && (complete == null || complete == finished)) {
                list.add(0, o);
            }
        }
        return c.page(list);
    }

    private Object detailOrder(Backend.Call c) {
        Store.Member me = c.member();
        Order o = order(c.id());
        if (!owns(me, o.member, o.shipperCompanyId) && !carries(me, o)) {
            throw Backend.refuse(Backend.FORBIDDEN, "无权查看该订单");
        }
        return o;
    }

    private Object fillAddresses(Backend.Call c) {
        Store.Member me = c.member();
        OrderPayload p = c.data(OrderPayload.class);
        Order o = order(p.id);
        if (!owns(me, o.member, o.shipperCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "只有货主可以填写地址信息");
        }
        open(o);
        if (!complete(p.senderAddress) || !complete(p.receiverAddress)) {
            throw Backend.refuse(Backend.INVALID, "请补充必要的信息");
        }
        o.senderAddress = p.senderAddress;
        o.receiverAddress = p.receiverAddress;
        store.notify(carrierStaff(o, me), MessageType.LOGISTICS_MESSAGE, MessageScene.CARRIER_ORDER, o.id,
                "收发货地址已更新", shipperName(o) + "已填写" + route(o) + "的收发货地址");
        return null;
    }

    private Object fillCars(Backend.Call c) {
        Store.Member me = Fleet.staff(c, Fleet.MANAGERS);
        OrderPayload p = c.data(OrderPayload.class);
        Order o = order(p.orderId);
        if (!o.company.id.equals(me.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的订单");
        }
        open(o);
        if (p.cars == null || p.cars.isEmpty()) {
            throw Backend.refuse(Backend.INVALID, "请将车辆信息补充完整");
        }
        if (p.cars.size() > MAX_ORDER_CARS) {
            throw Backend.refuse(Backend.FORBIDDEN, "车辆数已满");
        }
        List<OrderCar> list = new ArrayList<>();
        List<Fleet.Car> carList = new ArrayList<>();
        for (CarPayload cp : p.cars) {
            if (cp.carId == null || cp.contacts1Id == null || cp.contacts2Id == null) {
                throw Backend.refuse(Backend.INVALID, "请将车辆信息补充完整");
            }
            OrderCar oc = new OrderCar();
            oc.id = cp.orderCarId == null ? Long.valueOf(store.nextId()) : cp.orderCarId;
            if (cp.orderCarId != null && !idsOf(o.cars).contains(cp.orderCarId)) {
                throw Backend.refuse(Backend.NOT_FOUND, "订单车辆不存在");
            }
            oc.car = fleet.ownCar(me, cp.carId);
            oc.contacts1 = colleague(me, cp.contacts1Id);
            oc.contacts2 = colleague(me, cp.contacts2Id);
            if (carList.contains(oc.car)) {
                throw Backend.refuse(Backend.INVALID, "同一车辆不能重复分配");
            }
            if (oc.contacts1 == oc.contacts2) {
                throw Backend.refuse(Backend.INVALID, "同一车辆的两位承运人不能相同");
            }
            carList.add(oc.car);
            list.add(oc);
        }
        fleet.book(o.id, carList, o.date, o.arrivalTime, o.departure, o.destination);
        List<Store.Member> before = assigned(o);
        o.cars = list;
        List<String> nos = new ArrayList<>();
        for (Fleet.Car car : carList) {
            nos.add(car.no);
        }
        store.notify(Collections.singleton(o.member), MessageType.LOGISTICS_MESSAGE, MessageScene.SHIPPER_ORDER,
                o.id, "承运商已配车", o.company.name + "为" + route(o) + "安排了车辆" + String.join("、", nos));
        List<Store.Member> crew = assigned(o);
        crew.removeAll(before);
        crew.remove(me);
        store.notify(crew, MessageType.LOGISTICS_MESSAGE, MessageScene.CARRIER_ORDER, o.id, "新的运输任务",
                "您被安排承运" + route(o) + "，" + time(o.date) + "装货");
        return null;
    }

    private Object carry(Backend.Call c, boolean load) {
        Store.Member me = c.member();
        OrderPayload p = c.data(OrderPayload.class);
        Order o = order(p.id);
        if (!carries(me, o)) {
            throw Backend.refuse(Backend.FORBIDDEN, "不能操作其他公司的订单");
        }
        if (o.status != (load ? OrderStatus.WAITING_LOAD : OrderStatus.TRANSPORTING)) {
            throw Backend.refuse(Backend.FORBIDDEN, "订单" + o.status.getDescription() + "，不能" + (load ? "装货" : "卸货"));
        }
        if (o.cars.isEmpty()) {
            throw Backend.refuse(Backend.FORBIDDEN, "请先为订单配车");
        }
        if (p.time == null) {
            throw Backend.refuse(Backend.INVALID, load ? "请选择装货时间" : "请选择卸货时间");
        }
        if (Fleet.blank(p.photos) || "[]".equals(p.photos.trim())) {
            throw Backend.refuse(Backend.INVALID, "请补充必要的照片");
        }
        if (load) {
            o.loadTime = p.time;
            o.loadPic = p.photos;
            o.status = OrderStatus.TRANSPORTING;
        } else {
            if (p.time.before(o.loadTime)) {
                throw Backend.refuse(Backend.INVALID, "卸货时间不能早于装货时间");
            }
            o.unloadTime = p.time;
            o.unloadPic = p.photos;
            o.status = OrderStatus.COMPLETE;
            fleet.release(o.id, p.time);
        }
        store.notify(Collections.singleton(o.member), MessageType.LOGISTICS_MESSAGE, MessageScene.SHIPPER_ORDER,
                o.id, load ? "货物已装车" : "货物已送达",
                String.format("%s的货物已于%s%s", route(o), time(p.time), load ? "装车发运" : "卸货，订单完成"));
        return null;
    }

    private Order order(Long id) {
        Order o = id == null ? null : orders.get(id);
        if (o == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private static void open(Order o) {
        if (o.status == OrderStatus.COMPLETE || o.status == OrderStatus.CANCELED) {
            throw Backend.refuse(Backend.FORBIDDEN, "订单" + o.status.getDescription());
        }
    }

    /** Whether the member carries the order: a manager of its carrier company, or a driver / supercargo on it. */
    private boolean carries(Store.Member me, Order o) {
        return o.company.id.equals(me.currentCompanyId)
                && (!Collections.disjoint(me.authorities, Arrays.asList(Fleet.MANAGERS)) || assigned(o).contains(me));
    }

    private static List<Store.Member> assigned(Order o) {
        List<Store.Member> list = new ArrayList<>();
        for (OrderCar oc : o.cars) {
            list.add(oc.contacts1);
            list.add(oc.contacts2);
        }
        return list;
    }

    /** The carrier's managers and the order's drivers and supercargos, but the actor. */
    private List<Store.Member> carrierStaff(Order o, Store.Member me) {
        List<Store.Member> list = store.membersOf(o.company.id, Fleet.MANAGERS);
        for (Store.Member member : assigned(o)) {
            if (!list.contains(member)) {
                list.add(member);
            }
        }
        list.remove(me);
        return list;
    }

    private Store.Member colleague(Store.Member me, Long id) {
        Store.Member member = store.member(id);
        if (!me.currentCompanyId.equals(member.currentCompanyId)) {
            throw Backend.refuse(Backend.FORBIDDEN, "承运人须为本公司成员");
        }
        return member;
    }

    private static List<Long> idsOf(List<OrderCar> cars) {
        List<Long> ids = new ArrayList<>();
        for (OrderCar oc : cars) {
            ids.add(oc.id);
        }
        return ids;
    }

    private static boolean complete(Address a) {
        return a != null && !Fleet.blank(a.name) && !Fleet.blank(a.phone) && !Fleet.blank(a.address);
    }

    /** Whether the car is on an unfinished order. */
    boolean carBusy(Fleet.Car car) {
        for (Order o : orders.values()) {
            for (OrderCar oc : o.cars) {
                if (oc.car == car && o.status != OrderStatus.COMPLETE && o.status != OrderStatus.CANCELED) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The route's company's orders along it (not cancelled), and how many of them are complete. */
    int[] ordersOn(Fleet.Route route) {
        int[] counts = new int[2];
        for (Order o : orders.values()) {
            if (o.company.id.equals(route.companyId) && o.status != OrderStatus.CANCELED
                    && Fleet.sameArea(route.departure, o.departure) && Fleet.reaches(route, o.destination)) {
                counts[0]++;
                counts[1] += o.status == OrderStatus.COMPLETE ? 1 : 0;
            }
        }
        return counts;
    }

    /**
     * Splits a pasted address text into name, mobile, phone, county and the rest: the numbers are
     * found by pattern, the words with place markers or digits form the address (province and city
     * are dropped: the area comes from the city picker), the first other word is the name.
     */
    private Object resolveAddress(Backend.Call c) {
        c.member();
        String text = c.required("address", "地址");
        text = text.replaceAll("(收货人|收件人|发货人|寄件人|联系人|姓名|联系电话|手机号码|手机号|手机|电话|所在地区|详细地址|地址)[:：]?", " ");
        AddressApi result = new AddressApi();
        Matcher m = MOBILE.matcher(text);
        if (m.find()) {
            result.mobile = m.group();
            text = text.substring(0, m.start()) + " " + text.substring(m.end());
        }
        m = PHONE.matcher(text);
        if (m.find()) {
            result.phone = m.group();
            text = text.substring(0, m.start()) + " " + text.substring(m.end());
        }
        StringBuilder address = new StringBuilder();
        for (String word : text.split("[\\s,，;；、|]+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (result.name == null && word.length() <= 5 && !word.matches(".*(\\d|省|市|区|县|镇|乡|村|路|街|道|号|弄|巷).*")) {
                result.name = word;
            } else {
                address.append(word);
            }
        }
        if (address.length() > 0) {
            m = AREA.matcher(address);
            m.matches();
            result.countyName = m.group(3) == null ? "" : m.group(3);
            result.detail = m.group(4);
        }
        if (result.name == null && result.mobile == null && result.phone == null && address.length() == 0) {
            throw Backend.refuse(Backend.FAILED, "未能识别出地址信息");
        }
        return result;
    }

    // ---- common

    /** Whether the member owns a shipper's record: its own, or one of its company's. */
    private static boolean owns(Store.Member me, Store.Member member, Long companyId) {
        return me == member || me.currentCompanyId != null && me.currentCompanyId.equals(companyId);
    }

    private String shipperName(Inquiry q) {
        return q.companyId != null ? store.companies.get(q.companyId).name : q.member.name;
    }

    private String shipperName(Order o) {
        return o.shipperCompanyId != null ? store.companies.get(o.shipperCompanyId).name : o.member.name;
    }

    private static String route(Inquiry q) {
        return route(q.departure, q.destination);
    }

    private static String route(Order o) {
        return route(o.departure, o.destination);
    }

    /** "departure-destination" with the city picker's names (from the app's assets), as the screens show a route. */
    private static String route(String departure, String destination) {
        return areaName(departure) + "-" + areaName(destination);
    }

    private static synchronized String areaName(String id) {
        if (areaNames == null) {
            areaNames = new HashMap<>();
            try {
                collectAreas(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(CITY_FILE)),
                        StandardCharsets.UTF_8)));
            } catch (IOException | RuntimeException e) {
                Backend.LOG.warning("no area names: " + e);
            }
        }
        return areaNames.containsKey(id) ? areaNames.get(id) : id;
    }

    private static void collectAreas(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collectAreas(item);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.has("name")) {
                areaNames.put(o.get("id").getAsString(), o.get("name").getAsString());
            }
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                collectAreas(entry.getValue());
            }
        }
    }

    private static String time(Date date) {
        return date == null ? "" : new SimpleDateFormat("M月d日HH:mm").format(date);
    }
}
