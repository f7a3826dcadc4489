-- MariaDB stand-in for the other accounting program's SQL Server table acc.DL, which
-- variables.read lists (install/read_url.txt and install/read_driver.txt point at it).
-- The SQL of variables.read names the table acc.DL and connects as user sa, so the stand-in is
-- database acc with table DL, read by a MariaDB user sa with the password written in read.java.
-- Load: mysql -h127.0.0.1 -uacc -pacc < src/test/resources/acc_dl.sql
CREATE DATABASE IF NOT EXISTS acc;
CREATE TABLE IF NOT EXISTS acc.DL (
  AccNum varchar(20) NOT NULL PRIMARY KEY,
  Title varchar(200),
  DLType int,
  LatinTitle varchar(200),
  Definition varchar(200),
  HasCurrency tinyint(1),
  CurrencyRef int,
  Active tinyint(1)
) DEFAULT CHARSET=utf8mb4;
CREATE USER IF NOT EXISTS 'sa'@'%' IDENTIFIED BY '<db-password>';
GRANT SELECT ON acc.* TO 'sa'@'%';
