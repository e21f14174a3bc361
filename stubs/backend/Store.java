/*
 * Backend replacement (see Backend): the server's in-memory state, seeded from
 * stubs/backend/seed.json: companies, members and their tokens and SMS codes, CMS content, car
 * types, stored files, the app version on offer, and the messages events create.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.prisavel.app.wanhua.entity.enums.MessageReceiverType;
import com.prisavel.app.wanhua.entity.enums.MessageScene;
import com.prisavel.app.wanhua.entity.enums.MessageStatus;
import com.prisavel.app.wanhua.entity.enums.MessageType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import java.util.Set;

public class Store {

    public static final String SEED_FILE = "stubs/backend/seed.json";

    public static class Company {
        public Long id;
        public String name;
        public String intro;
        public String logo;
        public String businessLicense;
        public Double score;
        public String serviceTel;
        /** Whether the company carries goods (offered to inquiries). */
        @Backend.Internal
        public boolean carrier;
    }

    public static class Member {
        public Long id;
        public String name;
        /** The mobile, which is also the login name. */
        public String contact;
        public String avatar;
        public Long currentCompanyId;
        public List<String> authorities = new ArrayList<>();
        @Backend.Internal
        public String password;
    }

    public static class CmsColumn {
        public String code;
    }

    public static class CmsContent {
        public Long id;
        public String code;
        public String title;
        public String picture;
        public String url;
        public String richContent;
        public Integer sortKey;
        public CmsColumn column;
        public Date publishTime;
    }

    public static class CarType {
        public Long id;
        public String name;
    }

    public static class Message {
        public Long id;
        public String title;
        public String content;
        public MessageType type;
        public MessageScene scene;
        public MessageReceiverType receiverType;
        public MessageStatus status;
        public String businessId;
        public Date publishTime;
        @Backend.Internal
        public Set<Long> receivers;
        @Backend.Internal
        public Date canceledTime;
    }

    public static class AppVersion {
        public int versionCode;
        public String versionName;
        public String description;
        /** A JSON list of file info naming the package. */
        public String downloadUrl;
    }

    public static class StoredFile {
        final String contentType;
        final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final Map<Long, Company> companies = new LinkedHashMap<>();
    public final Map<Long, Member> members = new LinkedHashMap<>();
    public final List<CmsContent> contents = new ArrayList<>();
    public final List<CarType> carTypes = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** token -> member id; a new login of a member drops its older tokens. */
    final Map<String, Long> tokens = new HashMap<>();
    /** purpose + ":" + mobile -> SMS code. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** The app version on offer (seeded from seed.json's version; null: none). */
    public AppVersion latestVersion;

    private final Backend backend;
    private final JsonObject seed;
    private long lastId = 1000;

    Store(Backend backend) {
        this.backend = backend;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED_FILE)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SEED_FILE, e);
        }
        for (Company company : seed("companies", Company.class)) {
            if (company.businessLicense == null) {
                company.businessLicense = sampleImageInfo("licence-" + company.id);
            }
            companies.put(company.id, company);
        }
        for (Member member : seed("members", Member.class)) {
            members.put(member.id, member);
        }
        contents.addAll(seed("contents", CmsContent.class));
        for (CmsContent content : contents) {
            if (content.picture == null && content.column.code.startsWith("banner")) {
                content.picture = sampleImageInfo("content-" + content.id);
            }
        }
        carTypes.addAll(seed("carTypes", CarType.class));
        ContentApi.SeedVersion version = Backend.SEED_GSON.fromJson(seed.get("version"), ContentApi.SeedVersion.class);
        if (version != null) {
            // The package on offer: a stand-in file, served like any stored file.
            byte[] bytes = new byte[256 * 1024];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 31);
            }
            latestVersion = new AppVersion();
            latestVersion.versionCode = version.versionCode;
            latestVersion.versionName = version.versionName;
            latestVersion.description = version.description;
            latestVersion.downloadUrl = Backend.GSON.toJson(Collections.singletonList(new ContentApi.FileInfo(version.fileName,
                    storeFile(version.fileName, "application/vnd.android.package-archive", bytes))));
        }
    }

    /** A section of seed.json as a list of the given class (an empty list when absent). */
    public <T> List<T> seed(String section, Class<T> type) {
        JsonElement element = seed.get(section);
        if (element == null) {
            return new ArrayList<>();
        }
        return Backend.SEED_GSON.fromJson(element, TypeToken.getParameterized(List.class, type).getType());
    }

    /** A fresh id, unique across all kinds of records (seed ids stay below 1000). */
    public long nextId() {
        return ++lastId;
    }

    public Member member(Long id) {
        Member member = id == null ? null : members.get(id);
        if (member == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "成员不存在");
        }
        return member;
    }

    public Company company(Long id) {
        Company company = id == null ? null : companies.get(id);
        if (company == null) {
            throw Backend.refuse(Backend.NOT_FOUND, "公司不存在");
        }
        return company;
    }

    public CarType carType(Long id) {
        for (CarType carType : carTypes) {
            if (carType.id.equals(id)) {
                return carType;
            }
        }
        throw Backend.refuse(Backend.NOT_FOUND, "车型不存在");
    }

    public Member memberByMobile(String mobile) {
        for (Member member : members.values()) {
            if (member.contact != null && member.contact.equals(mobile)) {
                return member;
            }
        }
        return null;
    }

    /** The members of a company holding any of the authorities (all of them when none given). */
    public List<Member> membersOf(Long companyId, String... authorities) {
        List<Member> list = new ArrayList<>();
        for (Member member : members.values()) {
            if (companyId != null && companyId.equals(member.currentCompanyId)
                    && (authorities.length == 0 || !Collections.disjoint(member.authorities, java.util.Arrays.asList(authorities)))) {
                list.add(member);
            }
        }
        return list;
    }

    /**
     * Creates a message for the members concerned by an event (listMy hands it to them). The
     * business id is the record the message opens (inquiry, quotation, order, car...).
     */
    public Message notify(Collection<Member> receivers, MessageType type, MessageScene scene,
                          Object businessId, String title, String content) {
        Message message = new Message();
        message.id = nextId();
        message.title = title;
        message.content = content;
        message.type = type;
        message.scene = scene;
        message.receiverType = MessageReceiverType.SPECIFIED_MEMBER;
        message.status = MessageStatus.PUBLISHED;
        message.businessId = businessId == null ? null : String.valueOf(businessId);
        message.publishTime = new Date();
        message.receivers = new LinkedHashSet<>();
        for (Member member : receivers) {
            message.receivers.add(member.id);
        }
        messages.add(message);
        return message;
    }

    /** Withdraws a message: it leaves listMy and myCancel reports its id. */
    public void withdraw(Message message) {
        if (message.canceledTime == null) {
            message.status = MessageStatus.CANCELED;
            message.canceledTime = new Date();
        }
    }

    /** Stores a file and returns the URL it is served at. */
    public String storeFile(String name, String contentType, byte[] bytes) {
        files.put(name, new StoredFile(contentType, bytes));
        return backend.baseUrl() + "files/" + name;
    }

    /** Stores a small plain image under the name (+ .png) and gives its URL. */
    public String sampleImage(String name) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "png", out);
            return storeFile(name + ".png", "image/png", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A sample image (see sampleImage) as the JSON list of file info that the app reads. */
    public String sampleImageInfo(String name) {
        return Backend.GSON.toJson(Collections.singletonList(new ContentApi.FileInfo(name + ".png", sampleImage(name))));
    }

    String newToken(Member member) {
        tokens.values().removeAll(Collections.singleton(member.id));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member.id);
        return token;
    }
}
