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
  id VARCHAR(64) PRIMARY KEY, cccode VARCHAR(100), ccname VARCHAR(200), innercode VARCHAR(1000), pid VARCHAR(64),
  pk_org VARCHAR(64), costcenter_type VARCHAR(64), profitcenter VARCHAR(64), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ESE_BD_BUSITYPE (
  id VARCHAR(64) PRIMARY KEY, is_leaf VARCHAR(10), inner_code VARCHAR(1000), busitypecode VARCHAR(100),
  name VARCHAR(200), isuse VARCHAR(10), PARENTID VARCHAR(64), CODE VARCHAR(100), busiclass VARCHAR(64),
  CC_MGR VARCHAR(64), check_rate DECIMAL(20, 8),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- The business type as the reference rulebusitype gives it (name and check rate).
CREATE OR REPLACE VIEW ese_bd_busitype_ref AS SELECT id, busitypecode, name, check_rate AS checkrate FROM ESE_BD_BUSITYPE;;

CREATE TABLE IF NOT EXISTS ESE_FACTORASOA (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), innercode VARCHAR(200), pid VARCHAR(64),
  factorasoatype VARCHAR(64), dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64),
  lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ESE_BD_BUSIFACTOR (
  id VARCHAR(64) PRIMARY KEY, busitype_code VARCHAR(100), factor_code VARCHAR(100), busitype VARCHAR(64),
  factor VARCHAR(64), is_enable VARCHAR(10), start_date VARCHAR(30), end_date VARCHAR(30),
  type_gathering VARCHAR(64), inputman VARCHAR(64), inputtime VARCHAR(30),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_calculatelog (
  id VARCHAR(64) PRIMARY KEY, comptype VARCHAR(100), memo VARCHAR(4000), calresult VARCHAR(20), starttime VARCHAR(30),
  compudate VARCHAR(30), creauser VARCHAR(64), serveid VARCHAR(100), computeid VARCHAR(64), threadid VARCHAR(200),
  computescheme VARCHAR(200), ts VARCHAR(30)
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
  amount DECIMAL(28,8), rule_id VARCHAR(64), ruleitem_id VARCHAR(64), groupID VARCHAR(64), dr INT DEFAULT 0,
  srcbill VARCHAR(100), recordbillid VARCHAR(64), calculateid VARCHAR(64), calculation_date VARCHAR(30),
  year VARCHAR(10), month VARCHAR(10), busitypeout VARCHAR(64), factor_out VARCHAR(64), project VARCHAR(64),
  cust VARCHAR(64), psn VARCHAR(64), channel VARCHAR(64), bline VARCHAR(64), contract VARCHAR(64),
  fundacc VARCHAR(100), motivation VARCHAR(64), motivation_value DECIMAL(28,8), split_plan VARCHAR(64),
  divide_tasks VARCHAR(64), is_double_count VARCHAR(10), is_bonus_double_count VARCHAR(10), assessment VARCHAR(10),
  ruletype VARCHAR(50), recordlistid VARCHAR(64), pk_record VARCHAR(64), recordtype VARCHAR(64),
  is_atomic VARCHAR(10), DIVIDERULEID VARCHAR(64), SPLITPATHID VARCHAR(64), amount_tax DECIMAL(28,8),
  amount_fund DECIMAL(28,8), seat VARCHAR(64), src_system_id VARCHAR(64), RULE_NUM VARCHAR(100),
  cooperatewith VARCHAR(10), is_trace_calculate VARCHAR(10), data_source VARCHAR(10), adjust_reason VARCHAR(500),
  is_confirmed VARCHAR(10), adjust_scenario VARCHAR(64), memo VARCHAR(1000), calculate_scheme_id VARCHAR(64),
  dimfree1 VARCHAR(64), dimfree2 VARCHAR(64), dimfree3 VARCHAR(64), dimfree4 VARCHAR(64), dimfree5 VARCHAR(64),
  dimfree6 VARCHAR(64), dimfree7 VARCHAR(64), dimfree8 VARCHAR(64), dimfree9 VARCHAR(64), dimfree10 VARCHAR(64),
  dimfree11 VARCHAR(64), dimfree12 VARCHAR(64), dimfree13 VARCHAR(64), dimfree14 VARCHAR(64), dimfree15 VARCHAR(64),
  dimfree16 VARCHAR(64), dimfree17 VARCHAR(64), dimfree18 VARCHAR(64), dimfree19 VARCHAR(64), dimfree20 VARCHAR(64),
  dimfree21 VARCHAR(64), dimfree22 VARCHAR(64), dimfree23 VARCHAR(64), dimfree24 VARCHAR(64), dimfree25 VARCHAR(64),
  dimfree26 VARCHAR(64), dimfree27 VARCHAR(64), dimfree28 VARCHAR(64), dimfree29 VARCHAR(64), dimfree30 VARCHAR(64),
  dimfree31 VARCHAR(64), dimfree32 VARCHAR(64), dimfree33 VARCHAR(64), dimfree34 VARCHAR(64), dimfree35 VARCHAR(64),
  dimfree36 VARCHAR(64), dimfree37 VARCHAR(64), dimfree38 VARCHAR(64), dimfree39 VARCHAR(64), dimfree40 VARCHAR(64),
  dimfree41 VARCHAR(64), dimfree42 VARCHAR(64), dimfree43 VARCHAR(64), dimfree44 VARCHAR(64), dimfree45 VARCHAR(64),
  dimfree46 VARCHAR(64), dimfree47 VARCHAR(64), dimfree48 VARCHAR(64), dimfree49 VARCHAR(64), dimfree50 VARCHAR(64),
  ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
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

-- report
CREATE TABLE IF NOT EXISTS mspub_report (
  id VARCHAR(64) PRIMARY KEY, node VARCHAR(100), name VARCHAR(200), reporturl VARCHAR(1000), appurl VARCHAR(1000),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS mspub_paramset (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), sysvalue VARCHAR(2000), dr INT DEFAULT 0
);;

-- resultset
CREATE TABLE IF NOT EXISTS ese_resultset (
  id VARCHAR(64) PRIMARY KEY, responsbill VARCHAR(100), recordocde_nb VARCHAR(100), caltype_nb VARCHAR(100),
  yearperiod VARCHAR(100), year VARCHAR(100), month VARCHAR(100), manelcode_nb VARCHAR(100),
  orgcode_nb VARCHAR(100), deptcode_nb VARCHAR(100), busicode_nb VARCHAR(100), amount_nb DECIMAL(24,8),
  itemamount_nb DECIMAL(24,8), tranoutbcode_nb VARCHAR(100), tranoutdcode_nb VARCHAR(100),
  traninbcode_nb VARCHAR(100), tranindcode_nb VARCHAR(100), customercode_nb VARCHAR(100),
  custtype_nb VARCHAR(100), fundaccount_nb VARCHAR(100), projectcode_nb VARCHAR(100),
  projecttype_nb VARCHAR(100), productcode_nb VARCHAR(100), producttype_nb VARCHAR(100),
  seatnum_nb VARCHAR(100), contcode_nb VARCHAR(100), contname_nb VARCHAR(100), cottype_nb VARCHAR(100),
  collaincome_nb DECIMAL(24,8), contrabcodin_nb VARCHAR(100), contradcodin_nb VARCHAR(100),
  istransfer_nb VARCHAR(100), isvirtual_nb VARCHAR(100), iscoop_nb VARCHAR(100), isdcount_nb VARCHAR(100),
  subjcode_nb VARCHAR(100), subjname_nb VARCHAR(100), scheme VARCHAR(100), task VARCHAR(100),
  checkflg_nb VARCHAR(100), caldate_nb VARCHAR(100), sender_factor VARCHAR(100), receive_factor VARCHAR(100),
  bline VARCHAR(100), staff VARCHAR(100), channel VARCHAR(100), dynfactor VARCHAR(100),
  dynfactorvalue DECIMAL(24,8), data_type VARCHAR(100), businessdate VARCHAR(100), zdy1_nb VARCHAR(100),
  zdy2_nb VARCHAR(100), zdy3_nb VARCHAR(100), zdy4_nb VARCHAR(100), zdy5_nb VARCHAR(100), zdy6_nb VARCHAR(100),
  zdy7_nb VARCHAR(100), zdy8_nb VARCHAR(100), zdy9_nb VARCHAR(100), zdy10_nb VARCHAR(100),
  oricurrency_nb DECIMAL(24,8), domcurrency_nb DECIMAL(24,8), exchangerate_nb DECIMAL(24,8),
  taxrate_nb DECIMAL(24,8), currency VARCHAR(100), compute_type VARCHAR(100), cur_algorithm_nb VARCHAR(100),
  next_algorithm_nb VARCHAR(100), isundertakecal_nb VARCHAR(100), groupno VARCHAR(100),
  sourcbilltype VARCHAR(100), sourcbillid VARCHAR(100), isleader VARCHAR(100), direction VARCHAR(100),
  document_nb VARCHAR(100), on_way VARCHAR(100), on_way_date VARCHAR(100), on_way_rst VARCHAR(100),
  bond_code VARCHAR(100), divdimension VARCHAR(100), sharecode VARCHAR(100), sharename VARCHAR(100),
  memo VARCHAR(500), strategy VARCHAR(100), split_plan VARCHAR(100), divide_tasks VARCHAR(100),
  is_double_count VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- assetcard
CREATE TABLE IF NOT EXISTS ise_asset_card (
  id VARCHAR(64) PRIMARY KEY, asset_type VARCHAR(10), code VARCHAR(100), name VARCHAR(200), manage_cc VARCHAR(64),
  area VARCHAR(200), usedate VARCHAR(30), create_user VARCHAR(64), create_time VARCHAR(30), ese_type VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ise_asset_cardb (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), check_cc VARCHAR(64), ese_ratio VARCHAR(30), def1 VARCHAR(200),
  def2 VARCHAR(200), def3 VARCHAR(200), def4 VARCHAR(200), def5 VARCHAR(200), ese_type VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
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

-- The role as the reference roleUserRef gives it (code and name).
CREATE OR REPLACE VIEW ieop_role_ref AS SELECT id, role_code AS code, role_name AS name FROM ieop_role;;

-- busitype
CREATE TABLE IF NOT EXISTS ese_bd_busidimension (
  id VARCHAR(64) PRIMARY KEY, busiclass VARCHAR(64), busitype VARCHAR(64), divdimension VARCHAR(64),
  isenable VARCHAR(10), startdate VARCHAR(30), enddate VARCHAR(30), maintainman VARCHAR(64), tablename VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- common
CREATE TABLE IF NOT EXISTS APP_USER (
  ID VARCHAR(64) PRIMARY KEY, LOGIN_NAME VARCHAR(100), NAME VARCHAR(200), EMAIL VARCHAR(200), PHONE VARCHAR(50),
  dr INT DEFAULT 0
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

-- Archives of the sibling modules read by the code-to-id conversions (ConvertCodeToIdMapper).
CREATE TABLE IF NOT EXISTS mspub_product (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), inner_code VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30),
  createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS mspub_producttype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_channel (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_bline (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_custbase (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_ccurrency (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30),
  isenable VARCHAR(10)
);;

CREATE TABLE IF NOT EXISTS htr_seat (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30),
  createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;

-- Rows naming a seat (seat/seatrefentity), checked before a seat is deleted.
CREATE TABLE IF NOT EXISTS ese_case_recordsupple_c (
  id VARCHAR(64) PRIMARY KEY, seat VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_bd_seatprodacc (
  id VARCHAR(64) PRIMARY KEY, seatacc VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_income_affirm (
  id VARCHAR(64) PRIMARY KEY, pk_seat VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_costcentertype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_factorasoatype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_ifdynfactor (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), freedim VARCHAR(100), dr INT DEFAULT 0, ts VARCHAR(30),
  createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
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

CREATE TABLE IF NOT EXISTS secma_user_costcenter (
  id VARCHAR(64) PRIMARY KEY, userid VARCHAR(64), costcenter VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ise_incometype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS mspub_project (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(500), project_type VARCHAR(100),
  cost_center VARCHAR(100), isenable VARCHAR(100), is_ncneed VARCHAR(100), is_ncdisplay VARCHAR(100),
  leader VARCHAR(100), start_date VARCHAR(100), end_date VARCHAR(100), actual_end_date VARCHAR(100),
  project_sort VARCHAR(100), customer VARCHAR(100), securuties_code VARCHAR(100), remark VARCHAR(500),
  bondcode VARCHAR(100), parentid VARCHAR(100), project_stage VARCHAR(100), project_plate VARCHAR(100),
  project_regfile VARCHAR(100), accountant_userid VARCHAR(100), auto_sync VARCHAR(100), participants VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(100), createTime VARCHAR(100), createUser VARCHAR(100), lastModified VARCHAR(100),
  lastModifyUser VARCHAR(100)
);;

-- NC's organisations and departments, copied by the ETL into its own database fdip_etl.
CREATE DATABASE IF NOT EXISTS fdip_etl;;

CREATE TABLE IF NOT EXISTS fdip_etl.t_etl_nc65_org (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200)
);;

CREATE TABLE IF NOT EXISTS fdip_etl.t_etl_nc65_org_dept (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), pk_org VARCHAR(64)
);;

-- The workflow stand-in (ProcessService): process instances (their open tasks are in act_ru_task).
CREATE TABLE IF NOT EXISTS act_hi_procinst (
  ID_ VARCHAR(64) PRIMARY KEY, PROC_DEF_KEY_ VARCHAR(255), BUSINESS_KEY_ VARCHAR(255), NAME_ TEXT,
  START_USER_ID_ VARCHAR(255), START_TIME_ DATETIME, END_TIME_ DATETIME, DELETE_REASON_ VARCHAR(4000)
);;

-- batchtrans
CREATE TABLE IF NOT EXISTS ise_config_trans (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), busitypein VARCHAR(64), creator VARCHAR(64), creattime VARCHAR(30),
  effectflag VARCHAR(10), cooperatewith VARCHAR(10), sourceorg VARCHAR(64), targetorg VARCHAR(64), factor VARCHAR(64),
  transrate DECIMAL(28, 8), fundacc VARCHAR(200), product VARCHAR(64), dividetype VARCHAR(30), factor_in VARCHAR(64),
  security_code VARCHAR(100), cal_flag VARCHAR(10), hold_rate DECIMAL(28, 8), remark VARCHAR(1000),
  adjust_reason VARCHAR(200),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- busidimension: the rule and record tables whose rows use a business type with a split dimension (sharebasis)
CREATE TABLE IF NOT EXISTS ese_case_otherrules (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_case_divrule (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_case_recordfile_c (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0,
  record_id VARCHAR(64), seat VARCHAR(64), failurestate VARCHAR(10), ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_case_recordfile_b (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0,
  pid VARCHAR(64), failurestate VARCHAR(10), ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_case_recordadjust_c (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0
);;

-- The seat an other rule or its adjustment names (seat/seatrefentity), checked before a seat is deleted.
ALTER TABLE ese_case_otherrules ADD COLUMN IF NOT EXISTS seat VARCHAR(64);;
ALTER TABLE ese_case_recordadjust_c ADD COLUMN IF NOT EXISTS seat VARCHAR(64);;

CREATE TABLE IF NOT EXISTS ese_case_recordadjust_b (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), sharebasis VARCHAR(64), dr INT DEFAULT 0
);;

-- splitset
CREATE TABLE IF NOT EXISTS ese_case_recordadd (
  id VARCHAR(64) PRIMARY KEY, eventno VARCHAR(100), dr INT DEFAULT 0,
  src_id VARCHAR(64), incomebill_id VARCHAR(64), bpmstate INT, bill_creator VARCHAR(64), record_date VARCHAR(30),
  event_content VARCHAR(1000), failurestate VARCHAR(10), ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_case_recordsupple (
  id VARCHAR(64) PRIMARY KEY, recordsuppleno VARCHAR(100), dr INT DEFAULT 0,
  src_id VARCHAR(64), eventno VARCHAR(100), incomebill_id VARCHAR(64), bpmstate INT, bill_creator VARCHAR(64),
  record_date VARCHAR(30), event_content VARCHAR(1000), failurestate VARCHAR(10), ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ise_responsbill (
  id VARCHAR(64) PRIMARY KEY, product VARCHAR(100), amount DECIMAL(28,8), costcenter VARCHAR(100),
  channel VARCHAR(100), project VARCHAR(100), billdate VARCHAR(100), pk_record VARCHAR(100),
  record_code VARCHAR(100), recordtype VARCHAR(100), period VARCHAR(100), psn VARCHAR(100), profit VARCHAR(100),
  fundacc VARCHAR(100), contract VARCHAR(100), bline VARCHAR(100), billstatus VARCHAR(100), currency VARCHAR(100),
  factor VARCHAR(100), billno VARCHAR(100), srcbillid VARCHAR(100), srcbill VARCHAR(100), cust VARCHAR(100),
  year VARCHAR(100), month VARCHAR(100), srcsystem VARCHAR(100), busitype VARCHAR(100), is_double_count VARCHAR(100),
  assessment VARCHAR(100), is_atomic VARCHAR(100), amount_tax DECIMAL(28,8), amount_fund DECIMAL(28,8),
  salary_reward_amount DECIMAL(28,8), transfer_out VARCHAR(100), transfer_in VARCHAR(100), dimfree1 VARCHAR(64),
  dimfree2 VARCHAR(64), dimfree3 VARCHAR(64), dimfree4 VARCHAR(64), dimfree5 VARCHAR(64), dimfree6 VARCHAR(64),
  dimfree7 VARCHAR(64), dimfree8 VARCHAR(64), dimfree9 VARCHAR(64), dimfree10 VARCHAR(64),
  dimfree11 VARCHAR(64), dimfree12 VARCHAR(64), dimfree13 VARCHAR(64), dimfree14 VARCHAR(64),
  dimfree15 VARCHAR(64), dimfree16 VARCHAR(64), dimfree17 VARCHAR(64), dimfree18 VARCHAR(64),
  dimfree19 VARCHAR(64), dimfree20 VARCHAR(64), dimfree21 VARCHAR(64), dimfree22 VARCHAR(64),
  dimfree23 VARCHAR(64), dimfree24 VARCHAR(64), dimfree25 VARCHAR(64), dimfree26 VARCHAR(64),
  dimfree27 VARCHAR(64), dimfree28 VARCHAR(64), dimfree29 VARCHAR(64), dimfree30 VARCHAR(64),
  dimfree31 VARCHAR(64), dimfree32 VARCHAR(64), dimfree33 VARCHAR(64), dimfree34 VARCHAR(64),
  dimfree35 VARCHAR(64), dimfree36 VARCHAR(64), dimfree37 VARCHAR(64), dimfree38 VARCHAR(64),
  dimfree39 VARCHAR(64), dimfree40 VARCHAR(64), dimfree41 VARCHAR(64), dimfree42 VARCHAR(64),
  dimfree43 VARCHAR(64), dimfree44 VARCHAR(64), dimfree45 VARCHAR(64), dimfree46 VARCHAR(64),
  dimfree47 VARCHAR(64), dimfree48 VARCHAR(64), dimfree49 VARCHAR(64), dimfree50 VARCHAR(64),
  dimfree51 VARCHAR(64), dimfree52 VARCHAR(64), dimfree53 VARCHAR(64), dimfree54 VARCHAR(64),
  dimfree55 VARCHAR(64), dimfree56 VARCHAR(64), dimfree57 VARCHAR(64), dimfree58 VARCHAR(64),
  dimfree59 VARCHAR(64), dimfree60 VARCHAR(64), dimfree61 VARCHAR(64), dimfree62 VARCHAR(64),
  dimfree63 VARCHAR(64), dimfree64 VARCHAR(64), dimfree65 VARCHAR(64), dimfree66 VARCHAR(64),
  dimfree67 VARCHAR(64), dimfree68 VARCHAR(64), dimfree69 VARCHAR(64), dimfree70 VARCHAR(64),
  dimfree71 VARCHAR(64), dimfree72 VARCHAR(64), dimfree73 VARCHAR(64), dimfree74 VARCHAR(64),
  dimfree75 VARCHAR(64), dimfree76 VARCHAR(64), dimfree77 VARCHAR(64), dimfree78 VARCHAR(64),
  dimfree79 VARCHAR(64), dimfree80 VARCHAR(64), is_reverse VARCHAR(100), seat VARCHAR(100),
  amount_withtax DECIMAL(28,8), dr INT DEFAULT 0, ts VARCHAR(100), createTime VARCHAR(100), createUser VARCHAR(100),
  lastModified VARCHAR(100), lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ise_adjust_new (
  id VARCHAR(64) PRIMARY KEY, adjust_scenario VARCHAR(64), adjust_type VARCHAR(10), response_bill VARCHAR(4000),
  oa_adjust_type VARCHAR(64), assessment_period VARCHAR(20), actual_period VARCHAR(20), bill_no VARCHAR(100),
  originate_dept VARCHAR(64), originate_user VARCHAR(64), originate_time VARCHAR(30), out_amount_sum DECIMAL(28, 8),
  in_amount_sum DECIMAL(28, 8), adjust_def VARCHAR(200), adjust_def_describe VARCHAR(1000), template_id VARCHAR(64),
  amount_sum DECIMAL(28, 8), bpm_end_date VARCHAR(30), bpm_start_date VARCHAR(30), file_id VARCHAR(200),
  bpm_type VARCHAR(100), is_adjustagain VARCHAR(2), bpmState INT,
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- Tasks, stages and scenario parameters of the task-flow stand-ins (WftaskService, WfscenarioparamService).
CREATE TABLE IF NOT EXISTS mspub_wf_task (
  id VARCHAR(64) PRIMARY KEY, scenario_id VARCHAR(64), attach_filepath VARCHAR(500), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_wf_taskstage (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_wf_scenarioparam (
  id VARCHAR(64) PRIMARY KEY, scenario_id VARCHAR(64), field_code VARCHAR(100), is_sum VARCHAR(10), sortno INT,
  dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_wf_query_assist (
  task_id VARCHAR(64), id VARCHAR(64)
);;

-- splitpath
CREATE TABLE IF NOT EXISTS ise_divpath (
  id VARCHAR(64) PRIMARY KEY, dyndivscheme VARCHAR(64), start_period VARCHAR(30), end_period VARCHAR(30),
  code VARCHAR(100), name VARCHAR(200), busitype VARCHAR(64), factorasoa VARCHAR(64), product VARCHAR(64),
  sourceorg VARCHAR(1000), targetorg VARCHAR(1000), targetfactorasoa VARCHAR(64), consistent_dimension VARCHAR(50),
  cooperatewith VARCHAR(10), undertakingpath VARCHAR(1000), targetorgtype VARCHAR(1000), dynrules VARCHAR(64),
  transfertype VARCHAR(64), remark VARCHAR(500), ADJUST_REASON VARCHAR(500), dyn VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- incomeProvisionRule
CREATE TABLE IF NOT EXISTS ise_income_provisionrule (
  id VARCHAR(64) PRIMARY KEY, costcenter VARCHAR(64), busitype VARCHAR(64), factor VARCHAR(64), product VARCHAR(64),
  base_source VARCHAR(10), compute_base VARCHAR(64), compute_base_value VARCHAR(100), coefficient DECIMAL(20,8),
  transfer_out VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- exchange
CREATE TABLE IF NOT EXISTS ese_bd_exchange (
  id VARCHAR(64) PRIMARY KEY, isSon VARCHAR(10), inner_code VARCHAR(500), exchange_code VARCHAR(100), name VARCHAR(200),
  PARENTID VARCHAR(64), CODE VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- securitype
CREATE TABLE IF NOT EXISTS ese_bd_securitype (
  id VARCHAR(64) PRIMARY KEY, isSon VARCHAR(10), inner_code VARCHAR(500), security_code VARCHAR(100), name VARCHAR(200),
  PARENTID VARCHAR(64), CODE VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- securities
CREATE TABLE IF NOT EXISTS ese_bd_securities (
  id VARCHAR(64) PRIMARY KEY, security_code VARCHAR(100), short_code VARCHAR(100), name VARCHAR(200),
  securitype VARCHAR(64), exchange VARCHAR(64), currency VARCHAR(64), exercise_date VARCHAR(30),
  exercise_price DECIMAL(20,8), isuse VARCHAR(10), isamount_in VARCHAR(10), fairprovision VARCHAR(10),
  rateprovision VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- dynsetscheme
CREATE TABLE IF NOT EXISTS ise_dynsetscheme (
  id VARCHAR(64) PRIMARY KEY, dyndivscheme VARCHAR(64), start_period VARCHAR(30), end_period VARCHAR(30),
  busitype VARCHAR(64), factor VARCHAR(64), producttype VARCHAR(64), product VARCHAR(64), dyn VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- The split schemes (分成方案) of the shared module that driver settings belong to (reference splitPlanRef).
CREATE TABLE IF NOT EXISTS ese_dyndivscheme (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

-- income/typeaccchart
CREATE TABLE IF NOT EXISTS ise_typeaccchart (
  id VARCHAR(64) PRIMARY KEY, incometype VARCHAR(64), accchartid VARCHAR(64), isenable VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/incomeclaimconf
CREATE TABLE IF NOT EXISTS ise_incomeclaimconf (
  id VARCHAR(64) PRIMARY KEY, incometype VARCHAR(64), role_id VARCHAR(64), isccid VARCHAR(10),
  isincometype VARCHAR(10), isbusytype VARCHAR(10), isfactor VARCHAR(10), isproject VARCHAR(10),
  isproduct VARCHAR(10), iscontract VARCHAR(10), isfundacc VARCHAR(10), iscust VARCHAR(10),
  isuser VARCHAR(10), ischannel VARCHAR(10), isbline VARCHAR(10), isseatid VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/bpmapply
CREATE TABLE IF NOT EXISTS ise_bpm_apply (
  id VARCHAR(64) PRIMARY KEY, scenario VARCHAR(50), busiclass VARCHAR(64), app_res_allocate VARCHAR(64),
  enabled VARCHAR(10), RECORDTYPE VARCHAR(64), DISTRIBUTIONTYPE VARCHAR(64), PRIORITY INT,
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- The workflow server's processes a bill can be approved by (AppResAllocate): resPk is the process key.
CREATE TABLE IF NOT EXISTS appbpmapply (
  id VARCHAR(64) PRIMARY KEY, resPk VARCHAR(100), funcName VARCHAR(200),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/fileRule
CREATE TABLE IF NOT EXISTS ise_file_rule (
  id VARCHAR(64) PRIMARY KEY, rule_code VARCHAR(100), priority INT, to_firm_field VARCHAR(50),
  from_tran_field VARCHAR(50), match_rule VARCHAR(50), match_ref VARCHAR(50),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ise_file_rule_b (
  id VARCHAR(64) PRIMARY KEY, file_rule_id VARCHAR(64), match_field VARCHAR(50), match_rule VARCHAR(50),
  match_content VARCHAR(2000),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/incomebill
CREATE TABLE IF NOT EXISTS ise_incomebill (
  id VARCHAR(64) PRIMARY KEY, billdate VARCHAR(30), billno VARCHAR(100), busytype VARCHAR(64), factor VARCHAR(64),
  ccid VARCHAR(64), currency VARCHAR(64), totalamount DECIMAL(28,8), amount DECIMAL(28,8), useamount DECIMAL(28,8),
  project VARCHAR(64), product VARCHAR(64), contract VARCHAR(64), capi_acc VARCHAR(100), cust VARCHAR(64),
  userid VARCHAR(64), bline VARCHAR(64), srcbill VARCHAR(100), oldbill VARCHAR(100), accchartid VARCHAR(64),
  seatid VARCHAR(64), pairbankacct VARCHAR(100), bankacctname VARCHAR(200), memo VARCHAR(500), srcid VARCHAR(64),
  start_date VARCHAR(30), end_date VARCHAR(30), billstasus VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ise_incomebilllog (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), billno VARCHAR(100), busytype VARCHAR(64), factor VARCHAR(64),
  ccid VARCHAR(64), totalamount_bef DECIMAL(28,8), totalamount_aft DECIMAL(28,8), memo VARCHAR(500),
  create_user VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), lastModified VARCHAR(30), lastModifyUser VARCHAR(64)
);;

-- Which middle-table values (fvalue, several joined by '+') make the income of a business type, by category
-- (busitype_cate 0: monthly summary, else daily); cate_name labels the category.
CREATE TABLE IF NOT EXISTS ise_incomebill_conf (
  id VARCHAR(64) PRIMARY KEY, busitype_cate VARCHAR(10), cate_name VARCHAR(100), busitype VARCHAR(64),
  fvalue VARCHAR(500), dr INT DEFAULT 0
);;

-- The middle table the data warehouse fills: one amount per day (etl_date yyyyMMdd) and value.
CREATE TABLE IF NOT EXISTS ise_incomebill_midd (
  id VARCHAR(64) PRIMARY KEY, etl_date VARCHAR(8), fvalue VARCHAR(100), amount DECIMAL(28,8)
);;

-- The task-flow server's flows (not rebuilt): code -> id of the flow run by /ss-task-flow-be/task/console/executetask.
CREATE TABLE IF NOT EXISTS ss_task_flow (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

-- income/transactiondetail
CREATE TABLE IF NOT EXISTS ise_transaction_detail (
  id VARCHAR(64) PRIMARY KEY, bank_name VARCHAR(200), bank_acct VARCHAR(100), pair_company VARCHAR(200),
  pair_bank VARCHAR(200), pair_bank_acct VARCHAR(100), receipt_date VARCHAR(30), receipt_time VARCHAR(30),
  summary VARCHAR(500), currency VARCHAR(64), amount DECIMAL(28,8), remark VARCHAR(4000),
  transaction_no VARCHAR(100), transaction_sort VARCHAR(10), transaction_type VARCHAR(100),
  isruleflag VARCHAR(10), autorulecode VARCHAR(100), filerulecode VARCHAR(100), srcsystem VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/autorulebase
CREATE TABLE IF NOT EXISTS ise_autorulebase (
  id VARCHAR(64) PRIMARY KEY, rule_code VARCHAR(100), priority INT, cc_id VARCHAR(64), bank_type VARCHAR(100),
  our_acct VARCHAR(100), pairorgpattern VARCHAR(10), pairorg VARCHAR(200), pairacctpattern VARCHAR(10),
  pairacct VARCHAR(100), pairbankpattern VARCHAR(10), pairbank VARCHAR(200), abstractpattern VARCHAR(10),
  abstract VARCHAR(500), amountpattern VARCHAR(10), amount DECIMAL(28,8), tradetypepattern VARCHAR(10),
  tradetype VARCHAR(100), curreypattern VARCHAR(10), currey_id VARCHAR(64), ourcc VARCHAR(64),
  busytype VARCHAR(64), fincc VARCHAR(64), incometype VARCHAR(64), factor VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- income/bankacct
CREATE TABLE IF NOT EXISTS ise_bankacct (
  id VARCHAR(64) PRIMARY KEY, cc_id VARCHAR(64), bank_acct VARCHAR(100), acct_name VARCHAR(200),
  bank_type VARCHAR(100), openacc_code VARCHAR(100), openacc_name VARCHAR(200), openaccsector_id VARCHAR(64),
  openaccdate VARCHAR(30), checkcc_id VARCHAR(64), enabled VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- contract
CREATE TABLE IF NOT EXISTS ese_bd_contract (
  id VARCHAR(64) PRIMARY KEY, businesscode VARCHAR(100), businessname VARCHAR(200), code VARCHAR(100),
  name VARCHAR(200), contracttype INT, startdate VARCHAR(30), enddate VARCHAR(30), term INT,
  amount DECIMAL(24,8), customer VARCHAR(64), is_enabled VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_constract_capital (
  id VARCHAR(64) PRIMARY KEY, principal DECIMAL(24,8), adjamount DECIMAL(24,8), changedate VARCHAR(30),
  memo VARCHAR(500), pid VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_constract_rate (
  id VARCHAR(64) PRIMARY KEY, rate DECIMAL(24,8), startdate VARCHAR(30), enddate VARCHAR(30), updatedate VARCHAR(30),
  memo VARCHAR(500), pid VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_bd_constract_term (
  id VARCHAR(64) PRIMARY KEY, order_num INT, startdate VARCHAR(30), enddate VARCHAR(30), memo VARCHAR(500),
  pid VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- calculatescheme, divcaluate, divengine, project, projecttype, projectSort, prosharingrules, responsbill, settleaccounts
CREATE TABLE IF NOT EXISTS ese_bd_projecttype (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(500), is_bond VARCHAR(100), dr INT DEFAULT 0,
  ts VARCHAR(100), createTime VARCHAR(100), createUser VARCHAR(100), lastModified VARCHAR(100),
  lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS mspub_project_sort (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(500), remark VARCHAR(500), dr INT DEFAULT 0,
  ts VARCHAR(100), createTime VARCHAR(100), createUser VARCHAR(100), lastModified VARCHAR(100),
  lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ese_settle_account (
  id VARCHAR(64) PRIMARY KEY, period VARCHAR(100), account_status VARCHAR(100), account_log VARCHAR(500),
  operate_user VARCHAR(100), operate_time VARCHAR(100), account_type VARCHAR(100), ts VARCHAR(100),
  createTime VARCHAR(100), createUser VARCHAR(100), lastModified VARCHAR(100), lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ise_calculate_scheme (
  id VARCHAR(64) PRIMARY KEY, divcaluate_code VARCHAR(100), divcaluate_name VARCHAR(500),
  last_success_time VARCHAR(100), create_user VARCHAR(100), last_Modify_User VARCHAR(100), ts VARCHAR(100),
  createTime VARCHAR(100), lastModified VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ise_calculate_scheme_b (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(100), task_code VARCHAR(100), task_name VARCHAR(500),
  div_algorithm VARCHAR(100), busi_type VARCHAR(100), period VARCHAR(100), accept_task VARCHAR(100),
  start_time VARCHAR(100), end_time VARCHAR(100), create_user VARCHAR(100), ts VARCHAR(100), createTime VARCHAR(100),
  lastModified VARCHAR(100), lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ese_config_divcaluate (
  id VARCHAR(64) PRIMARY KEY, divrule VARCHAR(100), period VARCHAR(100), iscompute VARCHAR(100),
  isrecompute VARCHAR(100), computeman VARCHAR(100), computetime VARCHAR(100), busitype VARCHAR(100),
  divalgorithm VARCHAR(100), calenddate VARCHAR(100), calbegindate VARCHAR(100), calstatus VARCHAR(100),
  calResultMsg VARCHAR(500), calBeginTime VARCHAR(100), calEndTime VARCHAR(100), calWaitTime VARCHAR(100),
  isIncrement VARCHAR(100), RULE_TYPE VARCHAR(100), DYN_DIV_SCHEME VARCHAR(100), calculate_scheme_id VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(100), createTime VARCHAR(100), createUser VARCHAR(100), lastModified VARCHAR(100),
  lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ese_prosharingrules_h (
  id VARCHAR(64) PRIMARY KEY, pk_business_type VARCHAR(100), pk_divideddimensions VARCHAR(100),
  pk_partition_rules VARCHAR(100), enabledstate VARCHAR(100), onwaydate VARCHAR(100), pk_recordmatters VARCHAR(100),
  pk_custerm VARCHAR(100), last_calculation_date VARCHAR(100), pk_dimension VARCHAR(100), dimensionname VARCHAR(500),
  dimensioncoding VARCHAR(100), pk_factor VARCHAR(100), pk_featuretype VARCHAR(100), rulestatus VARCHAR(100),
  ruleno VARCHAR(100), pk_product VARCHAR(100), projecttype VARCHAR(100), pk_project VARCHAR(100),
  pk_contract VARCHAR(100), fundacc VARCHAR(100), pk_psn VARCHAR(100), pk_channel VARCHAR(100),
  pk_bline VARCHAR(100), pk_creator VARCHAR(100), src_type VARCHAR(100), srcbillid VARCHAR(100),
  srcbill VARCHAR(100), pk_seat VARCHAR(100), cooperatewith VARCHAR(100), remark VARCHAR(500),
  adjust_reason VARCHAR(500), bpmState DECIMAL(10,0), dr INT DEFAULT 0, ts VARCHAR(100), createTime VARCHAR(100),
  createUser VARCHAR(100), lastModified VARCHAR(100), lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS ese_prosharingrules_b (
  id VARCHAR(64) PRIMARY KEY, pk_prosharingrules_h VARCHAR(100), shareratio DECIMAL(28,8),
  expiration_date VARCHAR(100), is_double_count VARCHAR(100), mark VARCHAR(100), effective_date VARCHAR(100),
  pk_interestedparty VARCHAR(100), is_trace_calculate VARCHAR(100), TENANT_ID VARCHAR(100),
  pk_costcenter_type VARCHAR(100), trance_date VARCHAR(100), enabled_state VARCHAR(100), PK_RECORD_B VARCHAR(100),
  RULE_NUM VARCHAR(100), bpmState INT, dr INT DEFAULT 0, ts VARCHAR(100), createTime VARCHAR(100),
  createUser VARCHAR(100), lastModified VARCHAR(100), lastModifyUser VARCHAR(100)
);;

CREATE TABLE IF NOT EXISTS bd_staff (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_srcsystem (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

-- External fields of the responsibility bills of a business type (read by IseResponsBillMapper.getExtFieldByBusitype).
CREATE TABLE IF NOT EXISTS mspub_responsbillcset (
  id VARCHAR(64) PRIMARY KEY, busitype VARCHAR(64), amountname VARCHAR(200), dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_responsbillcset_c (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), fieldcode VARCHAR(100), fieldtype VARCHAR(10), displayname VARCHAR(200),
  refcode VARCHAR(100), refurl VARCHAR(500), enumcontent VARCHAR(1000), isrequired VARCHAR(10), dr INT DEFAULT 0,
  ts VARCHAR(30)
);;

-- Cost-allocation results and compute tasks of the shared module, read by the period closing.
CREATE TABLE IF NOT EXISTS ese_rstdetail (
  id VARCHAR(64) PRIMARY KEY, period VARCHAR(30), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ese_compute (
  id VARCHAR(64) PRIMARY KEY, year VARCHAR(10), month VARCHAR(10), status VARCHAR(10)
);;

CREATE TABLE IF NOT EXISTS ese_compute_b (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), tips VARCHAR(500)
);;

-- Imported driver values: per period and cost centre (and dimensions), one value column per driver (its freedim).
CREATE TABLE IF NOT EXISTS ese_dynfactorimp (
  id VARCHAR(64) PRIMARY KEY, period VARCHAR(30), costcenter VARCHAR(64), product VARCHAR(64), project VARCHAR(64),
  channel VARCHAR(64), cust VARCHAR(64), bline VARCHAR(64), psn VARCHAR(64), freedim1 DECIMAL(24,8),
  freedim2 DECIMAL(24,8), freedim3 DECIMAL(24,8), freedim4 DECIMAL(24,8), freedim5 DECIMAL(24,8), dr INT DEFAULT 0
);;

-- Named locks of the stand-in DatabaseLock.
CREATE TABLE IF NOT EXISTS frm_lock (
  lock_name VARCHAR(100) PRIMARY KEY, lock_key VARCHAR(64), expire_time BIGINT
);;

-- divengine, prosharingrules
-- The bills that got results in a calculation run (BillMapper.saveBillIdList), emptied at each run.
CREATE TABLE IF NOT EXISTS ise_id_tmp (
  id VARCHAR(64)
);;

-- billdef
CREATE TABLE IF NOT EXISTS ise_bill_def (
  id VARCHAR(64) PRIMARY KEY, show_order INT, show_width VARCHAR(20), is_showfullname VARCHAR(2), field_name VARCHAR(200),
  field_code VARCHAR(100), is_enabled VARCHAR(2), unique_group VARCHAR(100), ui_type VARCHAR(20), ui_type_param VARCHAR(200),
  is_reserved VARCHAR(2), is_result VARCHAR(2), field_memo VARCHAR(500), bill_type VARCHAR(100),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

-- adjust_new: adjustment lines (the bills: ise_adjust_new above); the sibling modules' cost-allocation adjustments (ese_adjust_*),
-- their responsibility bills (ese_responsbill), adjustment templates (mspub_adjustcustomize*), query templates,
-- push log, adjustment scenarios and synergy subclasses with their factors.
CREATE TABLE IF NOT EXISTS ise_adjust_b_new (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), transfer_in VARCHAR(64), factor_in VARCHAR(64), busitype_in VARCHAR(64),
  transfer_out VARCHAR(64), factor_out VARCHAR(64), busitype_out VARCHAR(64), in_amount DECIMAL(28, 8),
  out_amount DECIMAL(28, 8), bonus_amount DECIMAL(28, 8), currency VARCHAR(64), is_assessment VARCHAR(2),
  in_period VARCHAR(20), out_period VARCHAR(20), is_bonus_double_count VARCHAR(2), product VARCHAR(64),
  project VARCHAR(64), contract VARCHAR(64), channel VARCHAR(64), fundacc VARCHAR(64), bline VARCHAR(64),
  psn VARCHAR(64), cust VARCHAR(64), seat VARCHAR(64), syneclassify VARCHAR(64),
  dimfree1 VARCHAR(100), dimfree2 VARCHAR(100), dimfree3 VARCHAR(100), dimfree4 VARCHAR(100), dimfree5
  VARCHAR(100), dimfree6 VARCHAR(100), dimfree7 VARCHAR(100), dimfree8 VARCHAR(100), dimfree9 VARCHAR(100),
  dimfree10 VARCHAR(100), dimfree11 VARCHAR(100), dimfree12 VARCHAR(100), dimfree13 VARCHAR(100), dimfree14
  VARCHAR(100), dimfree15 VARCHAR(100), dimfree16 VARCHAR(100), dimfree17 VARCHAR(100), dimfree18 VARCHAR(100),
  dimfree19 VARCHAR(100), dimfree20 VARCHAR(100), dimfree21 VARCHAR(100), dimfree22 VARCHAR(100), dimfree23
  VARCHAR(100), dimfree24 VARCHAR(100), dimfree25 VARCHAR(100), dimfree26 VARCHAR(100), dimfree27 VARCHAR(100),
  dimfree28 VARCHAR(100), dimfree29 VARCHAR(100), dimfree30 VARCHAR(100), dimfree31 VARCHAR(100), dimfree32
  VARCHAR(100), dimfree33 VARCHAR(100), dimfree34 VARCHAR(100), dimfree35 VARCHAR(100), dimfree36 VARCHAR(100),
  dimfree37 VARCHAR(100), dimfree38 VARCHAR(100), dimfree39 VARCHAR(100), dimfree40 VARCHAR(100), dimfree41
  VARCHAR(100), dimfree42 VARCHAR(100), dimfree43 VARCHAR(100), dimfree44 VARCHAR(100), dimfree45 VARCHAR(100),
  dimfree46 VARCHAR(100), dimfree47 VARCHAR(100), dimfree48 VARCHAR(100), dimfree49 VARCHAR(100), dimfree50
  VARCHAR(100), dimfree51 VARCHAR(100), dimfree52 VARCHAR(100), dimfree53 VARCHAR(100), dimfree54 VARCHAR(100),
  dimfree55 VARCHAR(100), dimfree56 VARCHAR(100), dimfree57 VARCHAR(100), dimfree58 VARCHAR(100), dimfree59
  VARCHAR(100), dimfree60 VARCHAR(100), dimfree61 VARCHAR(100), dimfree62 VARCHAR(100), dimfree63 VARCHAR(100),
  dimfree64 VARCHAR(100), dimfree65 VARCHAR(100), dimfree66 VARCHAR(100), dimfree67 VARCHAR(100), dimfree68
  VARCHAR(100), dimfree69 VARCHAR(100), dimfree70 VARCHAR(100), dimfree71 VARCHAR(100), dimfree72 VARCHAR(100),
  dimfree73 VARCHAR(100), dimfree74 VARCHAR(100), dimfree75 VARCHAR(100), dimfree76 VARCHAR(100), dimfree77
  VARCHAR(100), dimfree78 VARCHAR(100), dimfree79 VARCHAR(100), dimfree80 VARCHAR(100),
  bpmState INT,
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_adjust_new (
  id VARCHAR(64) PRIMARY KEY, adjust_type VARCHAR(10), response_bill VARCHAR(4000), assessment_period VARCHAR(20),
  adjust_amount_sum DECIMAL(28, 8), bill_amount_sum DECIMAL(28, 8), originate_user VARCHAR(64),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_adjust_b_new (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), transfer_out VARCHAR(64), transfer_in VARCHAR(64), factor VARCHAR(64),
  busitype VARCHAR(64), amount DECIMAL(28, 8), is_assessment VARCHAR(2),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS ese_responsbill (
  id VARCHAR(64) PRIMARY KEY, period VARCHAR(20), costcenter VARCHAR(64), factor VARCHAR(64), amount DECIMAL(28, 8),
  billstatus VARCHAR(10),
  dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_adjustcustomize (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), busiclass VARCHAR(64), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_adjustcustomize_fixed (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), field_code VARCHAR(100), is_enable VARCHAR(2),
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64)
);;

CREATE TABLE IF NOT EXISTS mspub_adjustcustomize_extend (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), field_code VARCHAR(100), display_name VARCHAR(200), field_type VARCHAR(20),
  ref_code VARCHAR(100), ref_info VARCHAR(200), enum_content VARCHAR(2000), is_required VARCHAR(2), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_datamap_template (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), url VARCHAR(1000), field_code VARCHAR(100), isname VARCHAR(2),
  isid VARCHAR(2), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS mspub_pushbilllog (
  id VARCHAR(64) PRIMARY KEY, billno VARCHAR(100), billtype VARCHAR(50), success VARCHAR(2), message VARCHAR(2000),
  ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS mspub_adjustscenario (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ise_syneclassify (
  id VARCHAR(64) PRIMARY KEY, code VARCHAR(100), name VARCHAR(200), dr INT DEFAULT 0
);;

CREATE TABLE IF NOT EXISTS ise_syneclassify_factor (
  id VARCHAR(64) PRIMARY KEY, adjust_scenario VARCHAR(64), syneclassify VARCHAR(64), factor VARCHAR(64), dr INT DEFAULT 0
);;

-- income/financeconfirm, income/incomeaffirm, income/thread, seat
-- Income recognitions and claims of bank transactions (Incomeaffirm, Financeconfirm); the given SQL reads the
-- audit fields under the names create_time ... (columns computed from the generic ones).
CREATE TABLE IF NOT EXISTS ise_incomeaffirm (
  id VARCHAR(64) PRIMARY KEY, financestatus VARCHAR(10), billstatus VARCHAR(10), discerntype VARCHAR(10),
  ispushsecma VARCHAR(10), ispushfinance VARCHAR(10), flowdetail_id VARCHAR(64), financecc VARCHAR(64),
  incometype VARCHAR(64), busytype VARCHAR(64), factor VARCHAR(64), ccid VARCHAR(64), project VARCHAR(64),
  product VARCHAR(64), contract VARCHAR(64), fundacc VARCHAR(100), cust VARCHAR(64), userid VARCHAR(64),
  channel VARCHAR(64), bline VARCHAR(64), seatid VARCHAR(64), memo VARCHAR(500), startincomedate VARCHAR(30),
  endincomedate VARCHAR(30), incomeamount DECIMAL(28,8), billno VARCHAR(100), disabled VARCHAR(10) DEFAULT '0',
  dr INT DEFAULT 0, ts VARCHAR(30), createTime VARCHAR(30), createUser VARCHAR(64), lastModified VARCHAR(30),
  lastModifyUser VARCHAR(64), create_time VARCHAR(30) AS (createTime) VIRTUAL,
  create_user VARCHAR(64) AS (createUser) VIRTUAL, last_modified VARCHAR(30) AS (lastModified) VIRTUAL,
  last_modify_user VARCHAR(64) AS (lastModifyUser) VIRTUAL
);;

-- The result-set extensions pushed from finance confirmations (written by FinanceconfirmService's own SQL).
CREATE TABLE IF NOT EXISTS ise_resultset_ext (
  id VARCHAR(64) PRIMARY KEY, srcbillid VARCHAR(64), srcbill VARCHAR(100), period VARCHAR(30), year VARCHAR(10),
  month VARCHAR(10), busitype VARCHAR(64), factor VARCHAR(64), costcenter VARCHAR(64), product VARCHAR(64),
  project VARCHAR(64), cust VARCHAR(64), psn VARCHAR(64), channel VARCHAR(64), bline VARCHAR(64), contract VARCHAR(64),
  amount DECIMAL(28,8), currency VARCHAR(64), is_double_count VARCHAR(10), fundacc VARCHAR(100), dr INT DEFAULT 0,
  ts VARCHAR(30), last_modified VARCHAR(30), last_modify_user VARCHAR(64), create_time VARCHAR(30),
  create_user VARCHAR(64)
);;

-- The finance confirmation's check rules: one row, a column per field, 'true' where it is checked.
CREATE TABLE IF NOT EXISTS ise_checklogic_conf (
  id VARCHAR(64) PRIMARY KEY, ccid VARCHAR(10), incometype VARCHAR(10), busytype VARCHAR(10), factor VARCHAR(10),
  project VARCHAR(10), product VARCHAR(10), contract VARCHAR(10), fundacc VARCHAR(10), cust VARCHAR(10),
  userid VARCHAR(10), channel VARCHAR(10), bline VARCHAR(10), seatid VARCHAR(10), dr INT DEFAULT 0
);;

-- The allocation rules of the filing module's record-add and record-supplement bills (pid: the bill).
CREATE TABLE IF NOT EXISTS ese_case_recordadd_b (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), amount DECIMAL(28,8), memo VARCHAR(500), failurestate VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30)
);;

CREATE TABLE IF NOT EXISTS ese_case_recordsupple_b (
  id VARCHAR(64) PRIMARY KEY, pid VARCHAR(64), amount DECIMAL(28,8), memo VARCHAR(500), failurestate VARCHAR(10),
  dr INT DEFAULT 0, ts VARCHAR(30)
);;

-- The workflow stand-in's task history and process variables (ProcessService, BpmRest).
CREATE TABLE IF NOT EXISTS act_hi_taskinst (
  ID_ VARCHAR(64) PRIMARY KEY, NAME_ VARCHAR(255), ASSIGNEE_ VARCHAR(64), PROC_INST_ID_ VARCHAR(64),
  TASK_DEF_KEY_ VARCHAR(255), START_TIME_ DATETIME, END_TIME_ DATETIME, DELETE_REASON_ VARCHAR(4000)
);;

CREATE TABLE IF NOT EXISTS act_hi_varinst (
  ID_ VARCHAR(64) PRIMARY KEY, PROC_INST_ID_ VARCHAR(64), NAME_ VARCHAR(255), TEXT_ VARCHAR(4000)
);;

-- The permission service's role members (read by the claim field settings of a role, IncomeclaimconfMapper).
CREATE TABLE IF NOT EXISTS ieop_role_user (
  id VARCHAR(64) PRIMARY KEY, role_id VARCHAR(64), tenant_id VARCHAR(64), sys_id VARCHAR(64), user_id VARCHAR(64)
);;

-- The bank transaction as the reference transactionDetailRef gives it (by field name, currency by name).
CREATE OR REPLACE VIEW ise_transaction_detail_ref AS
  SELECT td.id, td.transaction_no AS transactionNo, td.bank_acct AS bankAcct, td.pair_company AS pairCompany,
    td.pair_bank_acct AS pairBankAcct, td.receipt_date AS receiptDate, td.receipt_time AS receiptTime, td.amount,
    cur.name AS currencyName, td.summary, td.srcsystem
  FROM ise_transaction_detail td LEFT JOIN mspub_ccurrency cur ON cur.id = td.currency;;
