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
  id VARCHAR(64) PRIMARY KEY, innercode VARCHAR(200), dr INT DEFAULT 0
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
