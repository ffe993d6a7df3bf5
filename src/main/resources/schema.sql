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

-- comparisondata
CREATE TABLE IF NOT EXISTS mspub_archives_map (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS MSPUB_COMPARISON_DATA (
  id VARCHAR(64) PRIMARY KEY, pk_archives_aim VARCHAR(64), pk_archives_source VARCHAR(64), remark VARCHAR(500),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS MSPUB_COMPARISON_DATA_B (
  id VARCHAR(64) PRIMARY KEY, pk_comparison_data VARCHAR(64), end_values VARCHAR(200), end_describe VARCHAR(500),
  source_value_one VARCHAR(200), source_describe_one VARCHAR(500), source_value_two VARCHAR(200),
  source_describe_two VARCHAR(500), source_value_three VARCHAR(200), source_describe_three VARCHAR(500),
  source_value_four VARCHAR(200), source_describe_four VARCHAR(500), source_value_five VARCHAR(200),
  source_describe_five VARCHAR(500), source_value_six VARCHAR(200), source_describe_six VARCHAR(500),
  source_value_seven VARCHAR(200), source_describe_seven VARCHAR(500), source_value_eight VARCHAR(200),
  source_describe_eight VARCHAR(500), source_value_nine VARCHAR(200), source_describe_nine VARCHAR(500),
  source_value_ten VARCHAR(200), source_describe_ten VARCHAR(500),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- procrule
CREATE TABLE IF NOT EXISTS ISE_PROCRULE (
  id VARCHAR(64) PRIMARY KEY, proc_name VARCHAR(200), proc_desc VARCHAR(500),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ISE_PROCRULE_ARGUMENT (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), arg_index VARCHAR(10), arg_name VARCHAR(200), arg_code VARCHAR(100),
  arg_type VARCHAR(20), PARAML_IN VARCHAR(1), PARAML_OUT VARCHAR(1), PARAML_TOUCH VARCHAR(1),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- the enum dictionaries read for @I18nEnumCodeByDict (secma_jdbctype ...)
CREATE TABLE IF NOT EXISTS UAPMDM_ENUMTYPE (
  pk_enumtype VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS UAPMDM_ENUMVALUE (
  pk_enumvalue VARCHAR(64) PRIMARY KEY, pk_enumtype VARCHAR(64), code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

-- record_transfer_user
CREATE TABLE IF NOT EXISTS ese_config_transfer (
  id VARCHAR(64) PRIMARY KEY, user_id1 VARCHAR(64), user_id2 VARCHAR(64),
  ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;
