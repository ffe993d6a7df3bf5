-- The tests start from empty tables made by the current schema.sql.
BEGIN NOT ATOMIC
  FOR t IN (SELECT table_name AS n FROM information_schema.tables WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE') DO
    EXECUTE IMMEDIATE CONCAT('DROP TABLE `', t.n, '`');
  END FOR;
END;;
