CREATE OR REPLACE FUNCTION frmNvl(a VARCHAR(4000), b VARCHAR(4000)) RETURNS VARCHAR(4000) DETERMINISTIC
RETURN IFNULL(a, b);;

CREATE TABLE IF NOT EXISTS sys_user (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200)
);;

CREATE TABLE IF NOT EXISTS ese_bd_dividecontent (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), isenable VARCHAR(10), startdate VARCHAR(30),
  enddate VARCHAR(30), maintainman VARCHAR(64), content_type VARCHAR(10), iscoop VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_busidiv (
  id VARCHAR(64) PRIMARY KEY, divcontent VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_bd_divfactor (
  id VARCHAR(64) PRIMARY KEY, divcontent VARCHAR(64), dr INT DEFAULT 0
);;

-- divtax
CREATE TABLE IF NOT EXISTS ise_calparameter (
  id VARCHAR(64) PRIMARY KEY, paramname VARCHAR(200), busitype VARCHAR(64), factorasoa VARCHAR(64), iscal VARCHAR(10),
  vatid VARCHAR(10), transferout VARCHAR(64), rate VARCHAR(30), isenable VARCHAR(10),
  start_date VARCHAR(30), end_date VARCHAR(30),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ise_calparameter_b (
  id VARCHAR(64) PRIMARY KEY, calparameterid VARCHAR(64), transferout VARCHAR(64), busitype VARCHAR(64),
  factorasoa VARCHAR(64), rate VARCHAR(30), isenable VARCHAR(10), start_date VARCHAR(30), end_date VARCHAR(30),
  isdefaultrate VARCHAR(10), isdeduct VARCHAR(10), product VARCHAR(64), weightiness INT,
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ESE_COSTCENTER (
  id VARCHAR(64) PRIMARY KEY, cccode VARCHAR(100), ccname VARCHAR(200), innercode VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ESE_BD_BUSITYPE (
  id VARCHAR(64) PRIMARY KEY, inner_code VARCHAR(200), isuse VARCHAR(10), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ESE_FACTORASOA (
  id VARCHAR(64) PRIMARY KEY, innercode VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ESE_BD_BUSIFACTOR (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), factor VARCHAR(64), is_enable VARCHAR(10), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_calculatelog (
  id VARCHAR(64) PRIMARY KEY, comptype VARCHAR(100), memo VARCHAR(1000), ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ISE_TAX_BAS_TMP (
  id VARCHAR(64), ccid VARCHAR(64), bzid VARCHAR(64), ftid VARCHAR(64), rate DECIMAL(28,8), PRIORITY INT
);;

CREATE TABLE IF NOT EXISTS ISE_RST_TMP (
  id VARCHAR(64) PRIMARY KEY, srcbillid VARCHAR(64), period VARCHAR(30), calculation_type VARCHAR(50),
  costcenter VARCHAR(64), transfer_out VARCHAR(64), transfer_in VARCHAR(64), busitype VARCHAR(64),
  busitypein VARCHAR(64), factor VARCHAR(64), factor_in VARCHAR(64), product VARCHAR(64), currency VARCHAR(64),
  amount DECIMAL(28,8), rule_id VARCHAR(64), ruleitem_id VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ISE_RST_TAX_TMP (
  id VARCHAR(64), srcbillid VARCHAR(64), period VARCHAR(30), calculation_type VARCHAR(50), costcenter VARCHAR(64),
  transfer_out VARCHAR(64), transfer_in VARCHAR(64), busitype VARCHAR(64), busitypein VARCHAR(64), factor VARCHAR(64),
  factor_in VARCHAR(64), product VARCHAR(64), currency VARCHAR(64), amount DECIMAL(28,8), taxid VARCHAR(64),
  taxsubid VARCHAR(64), taxtype VARCHAR(10), rate DECIMAL(28,8)
);;

CREATE TABLE IF NOT EXISTS ise_resultset (
  id VARCHAR(64) PRIMARY KEY, srcbillid VARCHAR(64), period VARCHAR(30), calculation_type VARCHAR(50),
  costcenter VARCHAR(64), transfer_out VARCHAR(64), transfer_in VARCHAR(64), busitype VARCHAR(64),
  busitypein VARCHAR(64), factor VARCHAR(64), factor_in VARCHAR(64), product VARCHAR(64), currency VARCHAR(64),
  amount DECIMAL(28,8), rule_id VARCHAR(64), ruleitem_id VARCHAR(64), groupID VARCHAR(64), dr INT DEFAULT 0
);;

-- dividedim
CREATE TABLE IF NOT EXISTS ISE_BD_DIVIDEDIM (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), isproduct VARCHAR(10), isproject VARCHAR(10),
  iscontract VARCHAR(10), isfundacc VARCHAR(10), iscust VARCHAR(10), ispsn VARCHAR(10), ischannel VARCHAR(10),
  isbline VARCHAR(10), isseat VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- divrulebase
CREATE TABLE IF NOT EXISTS ese_bd_divrulebase (
  id VARCHAR(64) PRIMARY KEY, billno VARCHAR(100), recordno VARCHAR(100), status VARCHAR(10), fillinman VARCHAR(64),
  fillindate DATE, groupno VARCHAR(100), divrule VARCHAR(64), busitype VARCHAR(64), divdimension VARCHAR(64),
  custid VARCHAR(64), customer VARCHAR(64), relatedparties VARCHAR(64), istransout VARCHAR(10), divcontent VARCHAR(64),
  divrate DECIMAL(20,8), enddate DATE, startdate DATE, lastcompdate DATE, isrecall VARCHAR(10),
  ishasrecall VARCHAR(10), isenable VARCHAR(10), sharecode VARCHAR(100), sharename VARCHAR(200), id_divrule VARCHAR(64),
  on_way VARCHAR(10), on_way_date VARCHAR(30), on_way_rst VARCHAR(10), pk_project VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- exchangerate
CREATE TABLE IF NOT EXISTS ese_bd_exchangerate (
  id VARCHAR(64) PRIMARY KEY, oricurcode VARCHAR(100), oricurrency VARCHAR(64), localcurcode VARCHAR(100),
  localcurrency VARCHAR(64), exchange_rate DECIMAL(20,8), period VARCHAR(30), imputtime VARCHAR(30), inputman VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- notionalpooling
CREATE TABLE IF NOT EXISTS MSPUB_NOTIONALPOOLING (
  id VARCHAR(64) PRIMARY KEY, name VARCHAR(200), code VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- productdoc
CREATE TABLE IF NOT EXISTS ese_bd_productdoc (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- icm/incomebill
CREATE TABLE IF NOT EXISTS icm_income_bill (
  id VARCHAR(64) PRIMARY KEY, bill_no VARCHAR(100), receive_date VARCHAR(30), income_type VARCHAR(64),
  interest DECIMAL(28,8), principal DECIMAL(28,8), financing_amount DECIMAL(28,8), security_amount DECIMAL(28,8),
  opponent_account VARCHAR(200), opponent_org VARCHAR(500), currency VARCHAR(64), currency_amount DECIMAL(28,8),
  total_amount DECIMAL(28,8), summary VARCHAR(1000), cust VARCHAR(64), costcenter VARCHAR(64), project VARCHAR(64),
  accountancy_org VARCHAR(64), belong_costcenter VARCHAR(64), bank_account VARCHAR(200), trade_sort VARCHAR(10),
  trade_type VARCHAR(10), nc_status VARCHAR(10), recognition_type VARCHAR(10), pushed_secma VARCHAR(10),
  pushed_nc VARCHAR(10), nc_bill_status VARCHAR(10), is_relate_nc VARCHAR(10), push_nc_status VARCHAR(10),
  push_nc_detail VARCHAR(2000), push_nc_file_status VARCHAR(10), push_nc_file_detail VARCHAR(2000),
  nc_bpm_opinion VARCHAR(2000), file_required VARCHAR(10), bpmState INT DEFAULT 0,
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS icm_income_bill_detail (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), affirm_amount DECIMAL(28,8), affirm_currency_amount DECIMAL(28,8),
  financial_costcenter VARCHAR(64), busitype VARCHAR(64), factorasoa VARCHAR(64), project VARCHAR(64),
  product VARCHAR(64), contract VARCHAR(64), fundacc VARCHAR(200), cust VARCHAR(64), psn VARCHAR(64),
  channel VARCHAR(64), bline VARCHAR(64), seat VARCHAR(64), start_period VARCHAR(30), end_period VARCHAR(30),
  match_rule_code VARCHAR(100), match_doc_rule VARCHAR(200), memo VARCHAR(1000), interest DECIMAL(28,8),
  principal DECIMAL(28,8), related_party VARCHAR(64), financing_amount DECIMAL(28,8), security_amount DECIMAL(28,8),
  opponent_account VARCHAR(200), opponent_account_name VARCHAR(500), accountancy_org VARCHAR(64),
  costcenter VARCHAR(64), income_type VARCHAR(64), receipt_type VARCHAR(10), summary VARCHAR(1000),
  bank_account VARCHAR(200), receipt_situation VARCHAR(1000), contract_finish VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS pub_filesystem (
  id VARCHAR(64) PRIMARY KEY, filename VARCHAR(500), filepath VARCHAR(500), filesize VARCHAR(30), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_mapfcdcc (
  id VARCHAR(64) PRIMARY KEY, fco_code VARCHAR(100), fcd_code VARCHAR(100), cc_id VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS mspub_paramset (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), sysvalue VARCHAR(2000), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS secma_user_costcenter (
  id VARCHAR(64) PRIMARY KEY, userid VARCHAR(64), costcenter VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ise_incometype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_ccurrency (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_custbase (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_project (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_product (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

-- NC's organisations and departments, copied by the ETL into its own database fdip_etl.
CREATE DATABASE IF NOT EXISTS fdip_etl;;

CREATE TABLE IF NOT EXISTS fdip_etl.t_etl_nc65_org (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200)
);;

CREATE TABLE IF NOT EXISTS fdip_etl.t_etl_nc65_org_dept (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), pk_org VARCHAR(64)
);;

-- The workflow stand-in (ProcessService): process instances and their open tasks.
CREATE TABLE IF NOT EXISTS act_hi_procinst (
  ID_ VARCHAR(64) PRIMARY KEY, PROC_DEF_KEY_ VARCHAR(255), BUSINESS_KEY_ VARCHAR(255), NAME_ TEXT,
  START_USER_ID_ VARCHAR(255), START_TIME_ DATETIME, END_TIME_ DATETIME, DELETE_REASON_ VARCHAR(4000)
);;

CREATE TABLE IF NOT EXISTS act_ru_task (
  ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(255), ASSIGNEE_ VARCHAR(64), PROC_INST_ID_ VARCHAR(64),
  PARENT_TASK_ID_ VARCHAR(64), TASK_DEF_KEY_ VARCHAR(255), CREATE_TIME_ DATETIME
);;
