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
  id VARCHAR(64) PRIMARY KEY, divcontent VARCHAR(64), busitype VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_bd_divfactor (
  id VARCHAR(64) PRIMARY KEY, divcontent VARCHAR(64), dr INT DEFAULT 0
);;

-- busiclass
CREATE TABLE IF NOT EXISTS ese_bd_busiclass (
  id VARCHAR(64) PRIMARY KEY, busiclass_code VARCHAR(100), name VARCHAR(200), FIN_SECRETARY VARCHAR(64),
  HR_SECRETARY VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ieop_role (
  id VARCHAR(64) PRIMARY KEY, role_code VARCHAR(100), role_name VARCHAR(200)
);;

-- busitype
CREATE TABLE IF NOT EXISTS ese_bd_busitype (
  id VARCHAR(64) PRIMARY KEY, is_leaf VARCHAR(10), inner_code VARCHAR(1000), busitypecode VARCHAR(100),
  name VARCHAR(200), isuse VARCHAR(10), PARENTID VARCHAR(64), CODE VARCHAR(100), busiclass VARCHAR(64),
  CC_MGR VARCHAR(64), check_rate DECIMAL(20, 8),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_busifactor (
  id VARCHAR(64) PRIMARY KEY, busitype_code VARCHAR(100), factor_code VARCHAR(100), busitype VARCHAR(64),
  factor VARCHAR(64), is_enable VARCHAR(10), start_date VARCHAR(30), end_date VARCHAR(30),
  type_gathering VARCHAR(64), inputman VARCHAR(64), inputtime VARCHAR(30),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_busidimension (
  id VARCHAR(64) PRIMARY KEY, busiclass VARCHAR(64), busitype VARCHAR(64), divdimension VARCHAR(64),
  isenable VARCHAR(10), startdate VARCHAR(30), enddate VARCHAR(30), maintainman VARCHAR(64), tablename VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_costcenter (
  id VARCHAR(64) PRIMARY KEY, cccode VARCHAR(100), ccname VARCHAR(200), innercode VARCHAR(1000), pid VARCHAR(64),
  pk_org VARCHAR(64), dr INT DEFAULT 0, ts VARCHAR(30)
);;

-- The given SQL also names some tables in upper case: where table names are case-sensitive
-- (lower_case_table_names = 0), those names are views over the tables.
BEGIN NOT ATOMIC
  IF @@lower_case_table_names = 0 THEN
    CREATE OR REPLACE VIEW ESE_BD_BUSIFACTOR AS SELECT * FROM ese_bd_busifactor;
    CREATE OR REPLACE VIEW ESE_COSTCENTER AS SELECT * FROM ese_costcenter;
  END IF;
END;;

-- common
CREATE TABLE IF NOT EXISTS APP_USER (
  ID VARCHAR(64) PRIMARY KEY, LOGIN_NAME VARCHAR(100), NAME VARCHAR(200), EMAIL VARCHAR(200), PHONE VARCHAR(50)
);;

CREATE TABLE IF NOT EXISTS ese_bd_jump (
  id VARCHAR(64) PRIMARY KEY, userid VARCHAR(64), usercode VARCHAR(100), reportcode VARCHAR(100),
  reporttoken VARCHAR(500)
);;

CREATE TABLE IF NOT EXISTS app_res_allocate (
  id VARCHAR(64) PRIMARY KEY, func_code VARCHAR(100), func_name VARCHAR(200)
);;

-- Open tasks of the in-process workflow stand-in (galnovex.bpm.rest.TaskService).
CREATE TABLE IF NOT EXISTS act_ru_task (
  ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(255), ASSIGNEE_ VARCHAR(64), PROC_INST_ID_ VARCHAR(64),
  PARENT_TASK_ID_ VARCHAR(64), TASK_DEF_KEY_ VARCHAR(255), CREATE_TIME_ DATETIME
);;
