-- The single UTS row: the port that Universal Type Server answers on, localhost. Written on the first start only.
INSERT INTO UTS (PORT) SELECT 8080 WHERE NOT EXISTS (SELECT * FROM UTS);
