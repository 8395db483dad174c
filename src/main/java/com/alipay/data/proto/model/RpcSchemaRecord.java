/*
 * Carries one RPC monitoring record as public fields, filled by SchemaConvertUtils from a log
 * model's string map, and report copies them into an RpcSender and a ProtoRecord. Boolean fields
 * start as false and loggerLevel as 2, so they hold those values when nothing assigns them. The
 * other wrapper fields start as null. SchemaConvertUtils must finish assigning before report is
 * called, since report reads the fields only once.
 */
package com.alipay.data.proto.model;

import com.alipay.data.sender.RpcSender;

public class RpcSchemaRecord {

    public String  subType;
    
    public String  param3;
    /**
     * SchemaConvertUtils overwrites this default with the model's logger level.
     */
    public Integer loggerLevel = 2;
    
    /**
     * String fields filled by SchemaConvertUtils hold "" rather than null when the map entry is
     * missing or empty.
     */
    public String  targetHost;
    
    public String  targetHostShort;
    
    /**
     * Numeric fields filled by SchemaConvertUtils hold -1, not null, when the entry is missing,
     * empty or not a number, so -1 cannot be told apart from a real -1.
     */
    public Long    cid;
    
    public String  mtag;
    
    public Integer reqSize;
    
    public Double  rpcAllTime;
    
    public String  qos;
    
    public Long    rpcid;
    
    public Double  utcTime;
    
    public Integer resSize;
    
    public String  uuid;
    
    /**
     * Set true by SchemaConvertUtils only when the entry is exactly "T".
     */
    public Boolean result    = false;
    
    public String  clientIp;
    
    public Integer uploadCt;
    
    public Integer downloadCt;
    
    public String  error;
    
    public String  netType;
    
    public Boolean ext1      = false;
    
    public Double  airTime;
    
    public String  api;
    
    public Integer libv;
    
    /**
     * prio and ground are true only when their entry equals "FG", not "T".
     */
    public Boolean prio      = false;
    
    public Boolean ground    = false;
    
    public Boolean tryIpv6   = false;
    
    public Boolean soft      = false;
    
    public Boolean retry     = false;
    
    public String  lbs;
    
    public Boolean onShort   = false;
    
    public Boolean ignErr    = false;
    
    public String  bizLog;
    
    public Double  signTime;
    
    public Integer hrc;
    
    /**
     * Starts false, but SchemaConvertUtils sets it true unless the entry is exactly "F", so a
     * missing entry ends up true.
     */
    public Boolean netAva    = false;
    
    public String  tag;
    
    public Boolean cps       = false;
    
    public Boolean cancel    = false;
    
    public Boolean multiMain = false;
    
    public Boolean la        = false;
    
    public Integer ipStack;
    
    public Boolean multiLink = false;
    
    public Boolean proxy     = false;
    
    public Boolean slen      = false;
    
    public Double  trx;
    
    public Double  ttx;
    
    public Double  tmrx;
    
    public Double  tmtx;
    
    public Double  tts;
    
    public Boolean rCookie   = false;
    
    public Integer gwRs;
    
    public String  url;
    
    public String  channelSelect;
    
    public String  nettunnel;
    
    public Boolean zeroRtt   = false;
    
    /**
     * connectTime, sendTime, retryCount and statusCode are not assigned by SchemaConvertUtils, so
     * they stay null on that path.
     */
    public Double  connectTime;
    
    public Boolean zeroRttWork = false;
    
    public Double  rpcPsInt;
    
    public Boolean infQuicSmart = false;
    
    /**
     * extFlag1 to extFlag4 are not assigned by SchemaConvertUtils and reach report as false.
     */
    public Boolean extFlag1     = false;
    
    public Boolean extFlag2     = false;
    
    public Boolean bindCellular = false;
    
    public Boolean extFlag3     = false;
    
    public Boolean extFlag4     = false;
    
    public String  rpcSource;
    
    public Integer retryCount;
    
    public Integer statusCode;
    
    public Boolean infH2Long    = false;
    
    public Boolean dataEnabled  = false;
    
    public Double  readTime;
    
    public Double  saTime;
    
    public Double  sendTime;
    
    public Double  stalledTime;
    
    public Boolean isNewPro   = false;
    
    public Double  aixCost;
    
    public Integer aixSize;
    
    public String  uErrCode;

    // Copies the fields into a sender and a record; neither is sent here.
    public void report(){
        // The sender receives only subType; every other copied field goes to the ProtoRecord.
        RpcSender sender = new RpcSender();
        
        sender.subType = subType;
        
        // Every field except subType and loggerLevel is copied by name. The Boolean, Integer, Long
        // and Double values are immutable wrappers, so sharing them is harmless.
        ProtoRecord data = new ProtoRecord();
        data.param3 = param3;
        data.targetHost = targetHost;
        data.cid = cid;
        data.mtag = mtag;
        data.reqSize = reqSize;
        data.rpcAllTime = rpcAllTime;
        data.qos = qos;
        data.rpcid = rpcid;
        data.statusCode = statusCode;
        data.retryCount = retryCount;
        data.utcTime = utcTime;
        data.connectTime = connectTime;
        data.resSize = resSize;
        data.uuid = uuid;
        data.result = result;
        data.clientIp = clientIp;
        data.uploadCt = uploadCt;
        data.downloadCt = downloadCt;
        data.sendTime = sendTime;
        data.error = error;
        data.netType = netType;
        data.ext1 = ext1;
        data.extFlag1 = extFlag1;
        data.airTime = airTime;
        data.api = api;
        data.libv = libv;
        data.prio = prio;
        data.ground = ground;
        data.tryIpv6 = tryIpv6;
        data.soft = soft;
        data.retry = retry;
        data.lbs = lbs;
        data.onShort = onShort;
        data.targetHostShort = targetHostShort;
        data.extFlag2 = extFlag2;
        data.ignErr = ignErr;
        data.bizLog = bizLog;
        data.signTime = signTime;
        data.hrc = hrc;
        data.netAva = netAva;
        data.tag = tag;
        data.cps = cps;
        data.cancel = cancel;
        data.multiMain = multiMain;
        data.la = la;
        data.ipStack = ipStack;
        data.multiLink = multiLink;
        data.proxy = proxy;
        data.slen = slen;
        data.trx = trx;
        data.ttx = ttx;
        data.tmrx = tmrx;
        data.tmtx = tmtx;
        data.tts = tts;
        data.rCookie = rCookie;
        data.gwRs = gwRs;
        data.url = url;
        data.channelSelect = channelSelect;
        data.nettunnel = nettunnel;
        data.zeroRtt = zeroRtt;
        data.zeroRttWork = zeroRttWork;
        data.rpcPsInt = rpcPsInt;
        data.infQuicSmart = infQuicSmart;
        data.extFlag3 = extFlag3;
        data.extFlag4 = extFlag4;
        data.bindCellular = bindCellular;
        data.rpcSource = rpcSource;
        data.infH2Long = infH2Long;
        data.dataEnabled = dataEnabled;
        data.readTime = readTime;
        data.saTime = saTime;
        data.stalledTime = stalledTime;
        data.isNewPro = isNewPro;
        data.aixCost = aixCost;
        data.aixSize = aixSize;
        data.uErrCode = uErrCode;

    }
}
